/*
 * Turns the promotion list passed in at construction into a list dialog with Exit and Cancel
 * buttons, built afresh on each ShowDialog call.
 */
package com.quaberia.videodownloaderforfacebook.utillities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quaberia.videodownloaderforfacebook.Global;
import com.quaberia.videodownloaderforfacebook.model.PromotionApp;

import java.util.ArrayList;

/**
 * Lists the promoted apps; a tap opens the app's store page, Exit closes the activity.
 */
public class PromotionDialog {
	private Activity activity;
	private ArrayList<PromotionApp> promotionList;

	public PromotionDialog(Activity activity, ArrayList<PromotionApp> promotionList) {
		this.activity = activity;
		this.promotionList = promotionList;
	}

	public void ShowDialog() {
		// Names keep the list's order, so the index a tap reports picks the matching PromotionApp;
		// an empty list gives a dialog with only its title and buttons.
		String[] names = new String[promotionList.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = promotionList.get(i).getPromotionName();
		new AlertDialog.Builder(activity)
				.setTitle("More apps from " + Global.PublisherName)
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The address is Global.PlayStoreUrl with the package id appended
						// directly, e.g. the prefix followed by com.example.wallpapers.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PlayStoreUrl
								+ promotionList.get(which).getPromotionPackageID())));
					}
				})
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
