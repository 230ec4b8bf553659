/*
 * Shared helpers: integer settings in the Global.PREFS_NAME preferences file, read and written by
 * key, and the rating prompt shown from an activity.
 */
package com.quaberia.videodownloaderforfacebook.utillities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.quaberia.videodownloaderforfacebook.Global;
import com.quaberia.videodownloaderforfacebook.R;

public class Utillities {

	/**
	 * A key never written reads as 0.
	 */
	public static int getIntPreference(Context context, String key) {
		return context.getSharedPreferences(Global.PREFS_NAME, 0).getInt(key, 0);
	}

	/**
	 * commit writes before returning, so a read right after sees the new value.
	 */
	public static void setIntInPreference(Context context, int value, String key) {
		context.getSharedPreferences(Global.PREFS_NAME, 0).edit().putInt(key, value).commit();
	}

	/**
	 * Rating opens the store page and records Global.RatingKey, which MainActivity reads from the
	 * default preferences on its next start.
	 */
	public static void showRatingDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.app_name))
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag goes to the default preferences, a different file from the one
						// the integer helpers use, and is committed before the store page opens,
						// so it stays set even if no app can open that page.
						PreferenceManager.getDefaultSharedPreferences(activity).edit()
								.putBoolean(Global.RatingKey, true).commit();
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(Global.PlayStoreUrl + activity.getPackageName())));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
