// Stand-in for Google Mobile Ads, which no registry serves; an ad service is not rebuilt here.
package com.google.android.gms.ads;

/** Stand-in: a banner size. */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
