package com.quaberia.videodownloaderforfacebook;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.quaberia.videodownloaderforfacebook.pushnotification.ServerUtilities;

/**
 * Receives GCM's answers: a new registration id goes to the publisher's server, and a pushed
 * message is handed on to MainActivity's receiver.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// This runs on the intent service's worker thread, where the blocking network call in
		// ServerUtilities is allowed.
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// A push that has no message extra is forwarded with a null message.
		context.sendBroadcast(new Intent(
				"com.quaberia.videodownloaderforfacebook.pushnotification.DISPLAY_MESSAGE")
				.putExtra("message", intent.getStringExtra("message")));
	}
}
