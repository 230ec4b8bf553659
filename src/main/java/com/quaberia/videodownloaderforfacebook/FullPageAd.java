/*
 * Wraps one interstitial ad unit: StartLoadingAds builds the ad and its request, and the shared
 * adListener shows the ad as soon as loading completes, so loading and display happen in a single
 * step.
 */
package com.quaberia.videodownloaderforfacebook;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullPageAd {
	private String AdID;
	private Context context;
	public InterstitialAd interstitialAd;
	

	public FullPageAd(Context context, String adID) {
		this.context = context;
		this.AdID = adID;
	}
	
	public void StartLoadingAds()
	{
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(AdID);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		interstitialAd.setAdListener(adListener);
		interstitialAd.loadAd(adRequestBuilder.build());
	}
	
	public AdListener adListener = new AdListener() {
		
		@Override
		public void onAdLoaded() {
			displayInterstitial();
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			
		}
		
		@Override
		public void onAdClosed() {
			
		}
	};
	
	/**
	 * StartLoadingAds must run first, since interstitialAd is created there; nothing is shown
	 * while the load is unfinished.
	 */
	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}		
	}	
}
