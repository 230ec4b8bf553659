package com.quaberia.videodownloaderforfacebook.themes;

import com.quaberia.videodownloaderforfacebook.R;

/**
 * Theme ids for the activities; THEME_WITH_ACTIONBAR shows ActionBarSherlock's action bar.
 */
public class SampleList {
	public static final int THEME_WITH_ACTIONBAR = R.style.Theme_Sherlock;
}
