// Stand-in for the GCM client library, which no registry serves; GCM's push service is not rebuilt.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in: a REGISTRATION intent stores its id and calls onRegistered; any other intent is a
 * pushed message for onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			GCMRegistrar.setRegistrationId(this, regId);
			onRegistered(this, regId);
		} else {
			// Unlike the library, any other action is a message.
			onMessage(this, intent);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);
}
