/*
 * Exposes the Sherlock theme's style resource id as a single constant.
 */
package com.quaberia.videodownloaderforfacebook.themes;

import com.quaberia.videodownloaderforfacebook.R;

public class SampleList {
	public static final int THEME_WITH_ACTIONBAR = R.style.Theme_Sherlock;
}
