/*
 * Posts a GCM registration id together with Global.appId to Global.SERVER_URL through
 * GetWebService, and marks the device as registered on the server only when the reply had no error
 * status.
 */
package com.quaberia.videodownloaderforfacebook.pushnotification;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.quaberia.videodownloaderforfacebook.Global;
import com.quaberia.videodownloaderforfacebook.webservice.GetWebService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ServerUtilities {

	public static void register(Context context, String regId) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
		pairs.add(new BasicNameValuePair("regId", regId));
		pairs.add(new BasicNameValuePair("appId", Global.appId));
		GetWebService webService = new GetWebService();
		try {
			webService.callWebService(Global.SERVER_URL, pairs);
			// An empty exceptionInloading means a status below 400; on a failure the registered
			// flag isn't touched and nothing retries.
			if (webService.exceptionInloading.equals(""))
				GCMRegistrar.setRegisteredOnServer(context, true);
			else
				Log.e("ServerUtilities", webService.exceptionInloading);
		} catch (IOException e) {
			Log.e("ServerUtilities", "Registration not sent: " + e.getMessage());
		}
	}
}
