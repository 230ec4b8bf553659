/*
 * Hosts a two-tab screen: a ViewPager with a browser page and a saved-videos page, kept in step
 * with action bar tabs, plus ads, push registration and an exit flow. When online, onCreate starts
 * GetCategoriesListing, which fetches an XML feed for this package, keeps active categories and
 * collects promotion apps; onPostExecute adds the promotions to promotionList or shows a retry
 * alert. A back press goes to the web view first; otherwise a countdown stored in preferences
 * chooses between a rating dialog and the promotion dialog, and an empty promotion list finishes
 * the activity. The first switch to the saved-videos tab loads one interstitial, which shows
 * itself once loaded.
 */
package com.quaberia.videodownloaderforfacebook;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quaberia.videodownloaderforfacebook.adapters.VideoListingFragment;
import com.quaberia.videodownloaderforfacebook.adapters.ViewPagerAdapter;
import com.quaberia.videodownloaderforfacebook.adapters.WebviewFragment;
import com.quaberia.videodownloaderforfacebook.model.Category;
import com.quaberia.videodownloaderforfacebook.model.PromotionApp;
import com.quaberia.videodownloaderforfacebook.pushnotification.ServerUtilities;
import com.quaberia.videodownloaderforfacebook.pushnotification.WakeLocker;
import com.quaberia.videodownloaderforfacebook.themes.SampleList;
import com.quaberia.videodownloaderforfacebook.utillities.ConnectionDetector;
import com.quaberia.videodownloaderforfacebook.utillities.PromotionDialog;
import com.quaberia.videodownloaderforfacebook.utillities.Utillities;
import com.quaberia.videodownloaderforfacebook.utillities.XMLParser;
import com.quaberia.videodownloaderforfacebook.webservice.GetWebService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SherlockFragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Replaced by each loadInterstialAd call; displayInterstitial expects it to be set.
	 */
	private InterstitialAd interstitial;
	private LinearLayout adsLayout;
	private AdView adView;
	private AlertDialog.Builder adb;
	private GetCategoriesListing getCategoriesTask;
	/**
	 * Filled on the background thread by parseXml, with active categories only.
	 */
	private ArrayList<Category> categoryList;
	private ConnectionDetector internetCheck;
	/**
	 * Read by ShowPromotionDialog; it stays empty until a feed request succeeds and is added to
	 * only on the UI thread.
	 */
	private ArrayList<PromotionApp> promotionList;
	private String apiCallUrl;
	/**
	 * Read once in onCreate and unboxed in onBackPressed.
	 */
	private Boolean ratingGiven;
	/**
	 * Holds the single PackageName parameter sent with the category request.
	 */
	private ArrayList<NameValuePair> nameValuePairs;
	ActionBar mActionBar;
	ViewPager mPager;
	ActionBar.Tab tab;
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Handles the push display broadcast only by acquiring the WakeLocker lock and releasing it at
	 * once; the intent's contents are not read.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	/**
	 * Removes the listener so that an ad finishing its load while the activity is paused does not
	 * show itself.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		if (fullPageAd != null)
			fullPageAd.interstitialAd.setAdListener(null);
	}

	public void displayInterstitial() {
		Log.e("Interstial Add Called", "true");
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Each call builds a new ad that replaces the previous one. The listener shows the ad as soon
	 * as it loads, so a call displays an ad rather than preloading it.
	 */
	private void loadInterstialAd() {
		// Create the InterstitialAd and set the adUnitId (defined in
		// Global).
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(Global.InterstialAdUnitId);

		// Create ad request.
		AdRequest interstitialAdRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(interstitialAdRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back() returning true means the web view handled the press and nothing else happens.
		if (!WebviewFragment.Back()) {
			if (!ratingGiven) {
				// At 5 or more, the rating dialog opens and the count drops to 4. Otherwise it
				// falls by one and wraps from 1 or less back to 5. Example: 5 shows the rating and
				// stores 4; the next presses store 3, 2, 1 and then 5, each opening promotions;
				// the press after that shows the rating again.
				if (Utillities.getIntPreference(MainActivity.this,
						Global.RatingAttempt) >= 5) {
					Utillities.showRatingDialog(MainActivity.this);
					Utillities.setIntInPreference(MainActivity.this, 4,
							Global.RatingAttempt);
				} else {
					int totalAttempts = Utillities.getIntPreference(
							MainActivity.this, Global.RatingAttempt);
					if (totalAttempts <= 1)
						totalAttempts = 5;
					else
						totalAttempts = totalAttempts - 1;
					Utillities.setIntInPreference(MainActivity.this,
							totalAttempts, Global.RatingAttempt);
					ShowPromotionDialog();
				}
			} else {
				ShowPromotionDialog();
			}
		}
	}

	/**
	 * Finishes only when no promotions are loaded; otherwise the dialog opens and this method
	 * leaves the activity running.
	 */
	private void ShowPromotionDialog() {
		if (promotionList.size() > 0) {
			PromotionDialog promotionDialog = new PromotionDialog(
					MainActivity.this, promotionList);
			promotionDialog.ShowDialog();
		} else {
			finish();
		}
	}

	/**
	 * Sets the share action to a plain-text message with this app's store link; share history is
	 * kept in share_history.xml.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Get our menu from the resources
		getSupportMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu
				.findItem(R.id.menu_item_share_action_provider_action_bar);
		ShareActionProvider provider = (ShareActionProvider) item
				.getActionProvider();
		provider.setShareHistoryFileName("share_history.xml");
		String playStoreLink = Global.PlayStoreUrl + getPackageName();
		String yourShareText = "Install this app " + playStoreLink;
		Intent shareIntent = ShareCompat.IntentBuilder.from(this)
				.setType("text/plain").setText(yourShareText).getIntent();
		provider.setShareIntent(shareIntent);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView, so the layout inflates with it.
		setTheme(SampleList.THEME_WITH_ACTIONBAR);
		setContentView(R.layout.main_activity);

		apiCallUrl = Global.ServiceUrl + "/GetWallpaperCategoriesByPackageName_1_0";

		// A stored count of 0 is replaced by 5, which starts the rating countdown at its top.
		if (Utillities.getIntPreference(this, Global.RatingAttempt) == 0)
			Utillities.setIntInPreference(this, 5, Global.RatingAttempt);

		ratingGiven = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean(Global.RatingKey, false);

		categoryList = new ArrayList<Category>();
		promotionList = new ArrayList<PromotionApp>();
		nameValuePairs = new ArrayList<NameValuePair>(1);

		nameValuePairs
				.add(new BasicNameValuePair("PackageName", getPackageName()));

		mActionBar = getSupportActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionBar)));
		mActionBar.setStackedBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.tabsBg)));

		mPager = (ViewPager) findViewById(R.id.pager);

		FragmentManager fm = getSupportFragmentManager();

		// Selects the matching tab when the user swipes between pages.
		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				mActionBar.setSelectedNavigationItem(position);
			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);
		ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// The tab position is used directly as the page index, so tab order must match
				// page order.
				mPager.setCurrentItem(tab.getPosition());
				// Position 1 is the SAVED VIDEOS tab; adsShown limits this to one interstitial per
				// activity instance.
				if (tab.getPosition() == 1 && !adsShown) {
					loadInterstialAd();
					adsShown = true;
				}
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}

		};

		// Adding the first tab selects it, which calls onTabSelected with position 0 and so loads
		// no ad.
		tab = mActionBar.newTab().setText("BROWSER").setTabListener(tabListener);
		mActionBar.addTab(tab);

		tab = mActionBar.newTab().setText("SAVED VIDEOS")
				.setTabListener(tabListener);
		mActionBar.addTab(tab);

		internetCheck = new ConnectionDetector(this);
		// Offline, neither the feed nor the banner load nor the receiver is registered, so adView
		// stays null; onDestroy checks for that.
		if (internetCheck.isConnectingToInternet()) {
			gettingCategoriesFunc();

			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			adView = new AdView(this);
			adView.setAdUnitId(Global.BannerAdUnitId);
			adView.setAdSize(AdSize.SMART_BANNER);
			adsLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
			adView.loadAd(adRequest);
		}
		// Make sure the device has the proper dependencies.
		if (internetCheck.isConnectingToInternet()) {

			// checkDevice and checkManifest run before any registration call on this path.
			GCMRegistrar.checkDevice(this);

			GCMRegistrar.checkManifest(this);

			// This receiver is registered only when online; onDestroy unregisters it.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.quaberia.videodownloaderforfacebook.pushnotification.DISPLAY_MESSAGE"));
			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(this);

			// Check if regid already presents
			if (regId.equals("")) {
				// Registration is not present, register now with GCM
				GCMRegistrar.register(this, Global.SENDER_ID);
			} else {
				// Device is already registered on GCM
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
				} else {
					// Try to register again, but not in the UI thread.
					final Context context = this;
					// Sends the existing registration id to the app's server off the UI thread;
					// the field is cleared in onPostExecute when the task completes.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server
							ServerUtilities.register(context, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};
					mRegisterTask.execute(null, null, null);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			// Destroys the banner before super.onDestroy, and removes the receiver in the same
			// branch.
			adView.destroy();
			unregisterReceiver(mHandleMessageReceiver);
		}
		super.onDestroy();
	}

	/**
	 * A new task is created on each call because an AsyncTask instance can execute only once; the
	 * Retry button also calls this.
	 */
	private void gettingCategoriesFunc() {
		getCategoriesTask = new GetCategoriesListing();
		getCategoriesTask.execute(apiCallUrl);
	}

	/**
	 * Retry fetches the feed again and Cancel finishes the activity; the message is the error text
	 * from the task.
	 */
	private void showAlert(String msg) {
		adb = new AlertDialog.Builder(MainActivity.this);
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage(msg);
		adb.setIcon(android.R.drawable.ic_dialog_alert);
		adb.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						gettingCategoriesFunc();
					}
				});

		adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		adb.show();

	}

	/**
	 * The click handler is empty, so item clicks routed here do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Getting category listing AsyncTask
	 */
	private class GetCategoriesListing extends AsyncTask<String, Void, String> {
		/**
		 * Reports failures through its exceptionInloading field as well as through IOException.
		 */
		private GetWebService webService = new GetWebService();
		private String xmlString;
		/**
		 * An empty string means no error; onPostExecute compares it with equalsIgnoreCase.
		 */
		private String exceptionInloading = "";
		/**
		 * A per-task buffer written by parseXml on the background thread.
		 */
		private ArrayList<PromotionApp> parsedPromotions = new ArrayList<PromotionApp>();

		public GetCategoriesListing() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				xmlString = webService.callWebService(apiCallUrl,
						nameValuePairs);
				// The service's own error text is taken first. If an IOException is thrown, the
				// fixed connection message below replaces it.
				exceptionInloading = webService.exceptionInloading;
				parseXml();
			} catch (IOException e) {
				exceptionInloading = "Error: Internet connection problem.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty string means success; parsed promotions join promotionList on the UI thread.
			promotionList.addAll(parsedPromotions);
			if (!exceptionInloading.equalsIgnoreCase("")) {
				showAlert(exceptionInloading);
			}			
		}

		/**
		 * Reads each WallpaperCategory element and then each AppPromotion element from the same
		 * document. Example: three categories with IsActive values true, False and TRUE add two
		 * entries to categoryList.
		 */
		private void parseXml() {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(xmlString);
			NodeList nl = doc.getElementsByTagName("WallpaperCategory");
			int totalWallpaper = nl.getLength();
			for (int i = 0; i < totalWallpaper; i++) {
				Category item = new Category();
				Element e = (Element) nl.item(i);
				item.setIsActive(parser.getValue(e, "IsActive"));

				// The other fields are read only for active categories, and inactive ones are
				// dropped. The case of the text does not matter.
				if (item.getIsActive().equalsIgnoreCase("true")) {
					item.setID(parser.getValue(e, "ID"));
					item.setName(parser.getValue(e, "Name"));
					item.setPackageId(parser.getValue(e, "PackageID"));
					item.setImage(parser.getValue(e, "Image"));
					item.setSortOrder(parser.getValue(e, "SortOrder"));
					item.setIsRedirect(parser.getValue(e, "IsRedirect"));
					item.setRedirectPackageID(parser.getValue(e,
							"RedirectPackageID"));
					categoryList.add(item);
				}
			}

			// Parsing promotion apps

			NodeList promotionListNode = doc.getElementsByTagName("AppPromotion");
			int totalApps = promotionListNode.getLength();
			// Every promotion element is kept; none are filtered.
			for (int i = 0; i < totalApps; i++) {
				PromotionApp item = new PromotionApp();
				Element e = (Element) promotionListNode.item(i);
				item.setID(parser.getValue(e, "ID"));
				item.setPromotionPackageID(parser.getValue(e,"PromotionPackageID"));
				item.setPromotionImage(parser.getValue(e, "PromotionImage"));
				item.setPromotionName(parser.getValue(e, "PromotionName"));
				parsedPromotions.add(item);
			}
		}

	}

	/**
	 * Nothing in this class assigns it, so the null check in onPause skips the listener removal.
	 */
	private FullPageAd fullPageAd = null;
	/**
	 * Guards the one-time interstitial on the saved-videos tab; it resets only when the activity
	 * is recreated.
	 */
	private boolean adsShown = false;

	Fragment fragmentTab1 = new WebviewFragment();
	Fragment fragmentTab2 = new VideoListingFragment();

}
