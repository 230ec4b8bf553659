/*
 * Robolectric tests that start MainActivity in full and drive its tabs, back presses, dialogs,
 * feed loading, ads and push registration, checking what it shows, starts and stores. One local
 * HTTP server runs for the whole class; before each test the proxy is pointed at it, its failure
 * status is cleared and AsyncTask work runs on the calling thread. Helpers start an activity and
 * drain the main looper, press back and return the newest alert dialog, and count interstitial
 * showings from the "Ads" log.
 */
package com.quaberia.videodownloaderforfacebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.*;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.*;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdView;
import com.quaberia.videodownloaderforfacebook.adapters.WebviewFragment;
import com.quaberia.videodownloaderforfacebook.utillities.Utillities;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import publisher.PublisherServer;

/** MainActivity started online as the README says, with the stand-in publisher server answering. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static PublisherServer server;
	Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void serve() throws Exception {
		server = new PublisherServer();
	}

	@AfterClass
	public static void stopServing() {
		server.stop();
	}

	@Before
	public void setUp() {
		// Redone each test since one test moves the proxy port to 1 and another sets failWith.
		server.proxyHere();
		server.failWith = 0;
		// With AsyncTask's executor replaced, background work runs at once on the calling thread;
		// results posted to the main looper still need idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static MainActivity start() {
		// setup() takes the activity through create, start, resume and visible; idling then
		// delivers work the start posted, such as feed results.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getLatestAlertDialog gives the newest dialog of the test so far, not necessarily one from
	 * this press, so null only means none has appeared yet.
	 */
	static AlertDialog back(MainActivity activity) {
		activity.onBackPressed();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * InterstitialAd.show logs its ad unit id at the end of a line under "Ads", so this counts
	 * showings of that unit.
	 */
	static int interstitialsShown(String adUnitId) {
		return (int) ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.endsWith(adUnitId)).count();
	}

	@Test
	public void startsWithColouredTabsPagerShareAndBanner() throws Exception {
		MainActivity activity = start();
		ActionBar bar = activity.getSupportActionBar();
		assertEquals("BROWSER", bar.getTabAt(0).getText());
		assertEquals("SAVED VIDEOS", bar.getTabAt(1).getText());
		Object container = activity.findViewById(activity.getResources().getIdentifier("action_bar_container", "id", "android"));
		assertEquals(activity.getResources().getColor(R.color.actionBar),
				((ColorDrawable) ReflectionHelpers.getField(container, "mBackground")).getColor());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Tab and pager are checked both ways: selecting a tab moves the pager, and moving the
		// pager selects the tab.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());

		Object model = ReflectionHelpers.callStaticMethod(Class.forName("com.actionbarsherlock.widget.ActivityChooserModel"),
				"get", from(Context.class, activity), from(String.class, "share_history.xml"));
		Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
		assertEquals("text/plain", share.getType());
		assertEquals("Install this app https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.adsLayout);
		assertEquals(Global.BannerAdUnitId, ((AdView) ads.getChildAt(0)).getAdUnitId());
	}

	@Test
	public void browserGoesBackInsideItsHistoryFirstAndSavesDownloadsToMovies() {
		MainActivity activity = start();
		WebView web = ReflectionHelpers.getStaticField(WebviewFragment.class, "webView");
		assertEquals("https://m.facebook.com/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// With two entries the first back press goes back inside the web view with no dialog; then
		// no history is left, so the next press reaches the activity's dialog.
		shadowOf(web).pushEntryToHistory("https://m.facebook.com/");
		shadowOf(web).pushEntryToHistory("https://m.facebook.com/watch");
		assertNull(back(activity));
		assertEquals("https://m.facebook.com/", web.getUrl());
		assertNotNull(back(activity));

		// guessFileName takes the last path segment without the query, so this URL saves as
		// clip.mp4 in the Movies folder.
		shadowOf(web).getDownloadListener().onDownloadStart("https://video.example/v/clip.mp4?dl=1", "", null, "video/mp4", 10);
		DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
				.getRequest(ReflectionHelpers.<Long>getStaticField(ShadowDownloadManager.class, "queueCounter"));
		assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4").getPath(),
				shadowOf(request).getDestination().getPath());
	}

	@Test
	public void savedVideosListsTheMoviesFolderEachTimeItIsShown() throws Exception {
		MainActivity activity = start();
		ActionBar bar = activity.getSupportActionBar();
		bar.selectTab(bar.getTabAt(1));
		idle();
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
		// finds the SAVED VIDEOS fragment.
		ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		assertEquals(0, list.getListAdapter().getCount());
		assertEquals(app.getString(R.string.no_videos), ReflectionHelpers.getField(list, "mEmptyText"));

		File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		new File(movies, "a.mp4").createNewFile();
		new File(movies, "b.mp4").createNewFile();
		// Leaving the tab and coming back makes the page visible again, which rereads the folder
		// and finds both files.
		bar.selectTab(bar.getTabAt(0));
		bar.selectTab(bar.getTabAt(1));
		idle();
		assertEquals(2, list.getListAdapter().getCount());
	}

	@Test
	public void feedKeepsThisPackagesActiveCategoriesAndPromotions() {
		MainActivity activity = start();
		// stubs/feed.xml: 3 categories (1 inactive) and 2 promotions here, more for another package
		assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(activity, "categoryList")).size());
		assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(activity, "promotionList")).size());
	}

	@Test
	public void feedErrorStatusShowsItsMessageAndRetryLoads() {
		// The feed answers 500, and the test expects that number in the dialog's message.
		server.failWith = 500;
		MainActivity activity = start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().contains("500"));
		// Cleared before the retry button is pressed so the reload gets the normal feed.
		server.failWith = 0;
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(activity, "promotionList")).size());
	}

	@Test
	public void feedWithNothingListeningShowsConnectionProblem() {
		// Nothing listens on port 1 of the proxy host, so the connection itself fails rather than
		// returning a status.
		System.setProperty("http.proxyPort", "1");
		start();
		assertEquals("Error: Internet connection problem.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void backPressesCycleRatingAndPromotionsUntilRated() {
		MainActivity activity = start();
		assertEquals(app.getString(R.string.app_name), shadowOf(back(activity)).getTitle());
		// After the first rating prompt, four presses each show the two promotions, with
		// RatingAttempt read as 4, 3, 2, 1 before each; the next press brings the rating prompt
		// back.
		for (int attempt = 4; attempt >= 1; attempt--) {
			assertEquals(attempt, Utillities.getIntPreference(activity, Global.RatingAttempt));
			assertEquals(2, shadowOf(back(activity)).getItems().length);
		}
		AlertDialog rating = back(activity);
		assertEquals(app.getString(R.string.app_name), shadowOf(rating).getTitle());
		rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Global.PlayStoreUrl + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

		// Once rated, a new start's back press shows the promotions; tapping the first opens its
		// store page, and Exit finishes.
		activity = start();
		AlertDialog promotions = back(activity);
		assertEquals("Wallpapers", shadowOf(promotions).getItems()[0]);
		shadowOf(promotions).clickOnItem(0);
		assertEquals(Global.PlayStoreUrl + "com.example.wallpapers", shadowOf(activity).getNextStartedActivity().getDataString());
		back(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineLoadsNothingAndBackWithoutPromotionsFinishes() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = start();
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adsLayout)).getChildCount());
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
		// With no promotions to show, the first press doesn't finish the activity and the second
		// does.
		back(activity);
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pushRegistrationReachesTheServerAndMessagesWakeTheScreen() {
		start();
		// The start queued the registration service; running it stores a new id, which
		// GCMIntentService posts to the local server with Global.appId.
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertEquals(Global.appId, server.registrations.get(regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// With the server's record and the registered flag cleared, a new start is expected to
		// send the same stored id again.
		server.registrations.clear();
		GCMRegistrar.setRegisteredOnServer(app, false);
		start();
		assertEquals(Global.appId, server.registrations.get(regId));

		Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")).create().handleIntent();
		idle();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The newest wake lock is expected to be released again once the message is handled.
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void interstitialsShowOnFirstSavedVideosAndOnTheirOwnSchedule() {
		MainActivity activity = start();
		ActionBar bar = activity.getSupportActionBar();
		// Opening SAVED VIDEOS twice shows the app's interstitial only once.
		bar.selectTab(bar.getTabAt(1));
		bar.selectTab(bar.getTabAt(0));
		bar.selectTab(bar.getTabAt(1));
		idle();
		assertEquals(1, interstitialsShown(Global.InterstialAdUnitId));

		// FullPageAd and the InterstialAd built on the application each show once after loading;
		// after the activity finishes and two minutes pass, the application one shows again while
		// the activity one stays at one.
		new FullPageAd(app, "full").StartLoadingAds();
		new InterstialAd(app, "timed", 2);
		new InterstialAd(activity, "owned", 2);
		idle();
		assertEquals(1, interstitialsShown("full"));
		assertEquals(1, interstitialsShown("timed"));
		activity.finish();
		ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
		assertEquals(2, interstitialsShown("timed"));
		assertEquals(1, interstitialsShown("owned"));
	}
}
