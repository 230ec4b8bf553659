package com.quaberia.videodownloaderforfacebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows an interstitial at once on construction, then repeats every DelayMinutes minutes
 * until the owning activity is closing.
 */
public class InterstialAd {
	private String AdID;
	private Context context;

	private InterstitialAd interstitial;
	
	private int DelayMinutes;
	/**
	 * Created on the constructing thread, so that thread needs a Looper, normally the UI thread.
	 */
	private final  Handler mHandler = new Handler();
	
	public InterstialAd(Context context,String id,int DelayMinutes) {
		this.context = context;
		this.DelayMinutes=DelayMinutes;
		AdID = id;
		mHandler.post(mUpdateUI);
	}

	// Loads an interstitial now and again every DelayMinutes minutes
	private final Runnable mUpdateUI = new Runnable() {
		public void run() {
			if (context instanceof Activity && ((Activity) context).isFinishing())
				return;
			loadInterstialAd();
			// The delay is in milliseconds: 2 minutes gives 2*60*1000 = 120000 ms.
			mHandler.postDelayed(mUpdateUI, DelayMinutes*60*1000);
		}
	};
	
	public void displayInterstitial() {
		Log.e("Interstial Add Called","true");
		// Reads the latest instance, which each cycle replaces.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private void loadInterstialAd() {
		// Create the InterstitialAd and set the adUnitId.
	    interstitial = new InterstitialAd(context);
	    interstitial.setAdUnitId(AdID);
	    
	    // Create ad request.
	    AdRequest interstitialAdRequest = new AdRequest.Builder().build();
	    
	    // Begin loading your interstitial.
	    interstitial.loadAd(interstitialAdRequest);
		
		// The listener is set after loadAd; if loading completed before that, onAdLoaded would not
		// be seen by it.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}
}
