/*
 * Supplies the main pager's pages: position 0 gets a new WebviewFragment, any other position a
 * VideoListingFragment, and the count is fixed at two, so only positions 0 and 1 are asked for.
 */
package com.quaberia.videodownloaderforfacebook.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Pages in tab order: BROWSER, then SAVED VIDEOS. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0)
			return new WebviewFragment();
		return new VideoListingFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
