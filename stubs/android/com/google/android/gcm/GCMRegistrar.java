// Stand-in for the GCM client library, which no registry serves; GCM's push service is not rebuilt.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Stand-in: register() issues a new registration id at once and hands it to the app's
 * &lt;package&gt;.GCMIntentService, which stores it; ids and the on-server flag live in preferences.
 */
public final class GCMRegistrar {

	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8");
	}

	/** Checks that the manifest declares the intent service that register() hands ids to. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(service(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + service(context).getClassName());
		}
	}

	public static void register(Context context, String... senderIds) {
		context.startService(new Intent(GCMBaseIntentService.REGISTRATION)
				.setComponent(service(context))
				.putExtra("registration_id", UUID.randomUUID().toString()));
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).putBoolean("onServer", false).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	private static ComponentName service(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
