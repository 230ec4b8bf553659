/*
 * Carries one promoted app as strings; only the package id and the name can be read back, and
 * PromotionDialog uses them for the store link and the row label.
 */
package com.quaberia.videodownloaderforfacebook.model;

public class PromotionApp {
	private String ID;
	private String PromotionPackageID;
	private String PromotionImage;
	private String PromotionName;

	public void setID(String iD) {
		ID = iD;
	}

	public String getPromotionPackageID() {
		return PromotionPackageID;
	}

	public void setPromotionPackageID(String promotionPackageID) {
		PromotionPackageID = promotionPackageID;
	}

	public void setPromotionImage(String promotionImage) {
		PromotionImage = promotionImage;
	}

	public String getPromotionName() {
		return PromotionName;
	}

	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}
}
