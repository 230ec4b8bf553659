/*
 * Carries one category record with every field a string; each field has a setter, but only
 * IsActive has a getter, so it is the only value other code can read back.
 */
package com.quaberia.videodownloaderforfacebook.model;

public class Category {
	private String ID;
	private String Name;
	private String PackageId;
	private String Image;
	private String SortOrder;
	/**
	 * Stored and returned as the given text; nothing here turns it into a boolean.
	 */
	private String IsActive;
	private String IsRedirect;
	private String RedirectPackageID;

	public void setID(String iD) {
		ID = iD;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPackageId(String packageId) {
		PackageId = packageId;
	}

	public void setImage(String image) {
		Image = image;
	}

	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	public void setIsRedirect(String isRedirect) {
		IsRedirect = isRedirect;
	}

	public void setRedirectPackageID(String redirectPackageID) {
		RedirectPackageID = redirectPackageID;
	}
}
