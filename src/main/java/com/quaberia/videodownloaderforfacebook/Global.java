/*
 * Holds app-wide constants: the preference file name and rating keys, the push sender id and
 * registration endpoint, ad unit ids, and base URLs for images, the web service and the store
 * link.
 */
package com.quaberia.videodownloaderforfacebook;

public class Global {
	public static final String PREFS_NAME = "AvixSol";
	/**
	 * Key of the boolean that records a given rating; MainActivity reads it from the default
	 * shared preferences.
	 */
	public static final String RatingKey="RatingKey";
	/**
	 * Key of the int countdown of back presses before the rating dialog; MainActivity cycles it
	 * from 5 down to 1.
	 */
	public static final String RatingAttempt="RatingAttempt";
	// Google project id  
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";   

	public static final String SERVER_URL ="http://appsnotification.publisher.example/Registeration.asmx/AddRegisteration";
	
	public static final String appId = "YOUR_APP_ID";
	
    public static String BannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
    public static String InterstialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	public static String CategoryImageUrl="http://www.apps.publisher.example/Images/AppImages/";
	
	public static String WallpaperImageUrl="http://apps.publisher.example/Images/wallpapers/";
	
	public static String ServiceUrl="http://www.apps.publisher.example/Services/VideoApps.asmx";
	
    public static String SiteName="www.publisher.example";
    public static String SiteNameComplete="http://www.publisher.example";
	/**
	 * The package name is appended to this prefix to build the store link shared from the menu.
	 */
	public static String PlayStoreUrl="https://play.google.com/store/apps/details?id=";
	public static String PublisherName="ExampleApps";
}
