package com.quaberia.videodownloaderforfacebook.adapters;

import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.quaberia.videodownloaderforfacebook.R;

import java.io.File;

/**
 * The SAVED VIDEOS page: the file names in the Movies folder that WebviewFragment saves to, read
 * again each time the page is shown.
 */
public class VideoListingFragment extends ListFragment {

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Paging can call this before the view exists; onResume covers that first showing.
		if (isVisibleToUser && getView() != null)
			showVideos();
	}

	@Override
	public void onResume() {
		super.onResume();
		showVideos();
	}

	private void showVideos() {
		File[] files = getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
		// listFiles gives null when the folder can't be read, and then nothing is listed.
		String[] names = new String[files == null ? 0 : files.length];
		for (int i = 0; i < names.length; i++)
			names[i] = files[i].getName();
		setEmptyText(getString(R.string.no_videos));
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
	}
}
