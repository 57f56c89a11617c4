/*
 * Fixes where the app keeps its files on external storage, the file names used inside those
 * folders, and the outside addresses its screens open. workDirectory is built from storagePath, so
 * storagePath must stay declared above it: static fields initialise in text order, and a later one
 * would be read as null there.
 */
package com.bravebex.common;

import android.os.Environment;

/**
 * The app's folders on external storage, its file names and its addresses.
 */
public final class AppConstants
{
	/** The storage folder: camera picture, markers picture and ad image */
	public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Booth/";

	/** The photos folder, where each photo lies as name_o.jpg, name_r.jpg and name_s.jpg */
	public static final String workDirectory = storagePath + "photos/";

	/** The public pictures folder that saved photos are copied to */
	public static final String exportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Booth/";

	/** Where a shared picture is uploaded with the Twitter credentials */
	public static String twitterUploadUrl = "http://localhost:8090/upload";

	/**
	 * The ad screen's picture, looked for in storagePath.
	 */
	public static String adImageName()
	{
		return "ad.png";
	}

	/** The camera picture, written by the camera screen and read by the input screen */
	public static String newPhotoName()
	{
		return "camera.jpg";
	}

	/** The fitted picture on which the markers are placed */
	public static String markersFileName()
	{
		return "markers.jpg";
	}

	public static String getFacebookAppId()
	{
		return "0";
	}

	/**
	 * Loaded into the credits dialog's web view on the infos screen.
	 */
	public static String infosUrl()
	{
		return "http://www.bravebex.com/infos.html";
	}

	/**
	 * Opened with ACTION_VIEW by the infos screen's link button.
	 */
	public static String facebookUrl()
	{
		return "http://www.facebook.com/bravebex";
	}

	/**
	 * Opened with ACTION_VIEW by the infos screen's link button.
	 */
	public static String twitterUrl()
	{
		return "http://twitter.com/bravebex";
	}
}
