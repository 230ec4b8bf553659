/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.quaberia.videodownloaderforfacebook;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE= "com.quaberia.videodownloaderforfacebook.permission.C2D_MESSAGE";
	}
}
