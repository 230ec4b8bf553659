// Stand-in for Google Mobile Ads, which no registry serves; an ad service is not rebuilt here.
package com.google.android.gms.ads;

/** Stand-in: callbacks of an ad's loading; each does nothing unless overridden. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
