package com.quaberia.videodownloaderforfacebook.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The BROWSER page: the mobile site in a web view; downloads it offers are saved to the app's
 * Movies folder, which VideoListingFragment lists.
 */
public class WebviewFragment extends Fragment {

	/**
	 * It is static so Back() can reach it without the fragment; each onCreateView replaces it with
	 * the newest view.
	 */
	private static WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client, links would leave this view for another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				// The name comes from the URL and Content-Disposition: for example,
				// .../clip.mp4?dl=1 with no header gives clip.mp4.
				request.setDestinationInExternalFilesDir(getActivity(),
						Environment.DIRECTORY_MOVIES,
						URLUtil.guessFileName(url, contentDisposition, mimetype));
				((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE))
						.enqueue(request);
			}
		});
		webView.loadUrl("https://m.facebook.com/");
		return webView;
	}

	/**
	 * Goes back one page when the web view has history; returns whether the back press was used.
	 */
	public static boolean Back() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
