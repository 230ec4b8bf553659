// Stand-in for Google Mobile Ads, which no registry serves; an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in: a banner that keeps its ad unit id and loads nothing. */
public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Loads nothing here, unlike the library.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
