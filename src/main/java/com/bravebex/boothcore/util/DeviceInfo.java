/*
 * Process-wide holder created lazily by getInstance. Only the context from the first call is kept,
 * and later calls return the same instance. It exposes device and locale strings, one shared
 * FaceInfo, and a value stored through setFacebook. listPhotos scans the work directory for
 * complete photo pairs and pads short results with default drawables.
 */
package com.bravebex.boothcore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.model.PhotoItem;

public final class DeviceInfo
{

	private static DeviceInfo instance = null;

	private Context context;

	private FaceInfo faceInfo;

	private com.a.a.b facebook;

	private DeviceInfo(Context applicationContext)
	{
		context = applicationContext;
		faceInfo = new FaceInfo();
	}

	/**
	 * Later calls return the existing instance whatever context they pass, so the first caller's
	 * context is used for all resource and package lookups.
	 */
	public static DeviceInfo getInstance(Context applicationContext)
	{
		if ( instance == null )
		{
			instance = new DeviceInfo(applicationContext);
		}
		return instance;
	}

	public static String getDeviceName()
	{
		return Build.BRAND + " " + Build.MODEL;
	}

	public static String getOsVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	public final FaceInfo getFaceInfo()
	{
		return faceInfo;
	}

	public final void setFacebook(com.a.a.b facebook)
	{
		this.facebook = facebook;
	}

	public final ArrayList listPhotos()
	{
		ArrayList photoList = new ArrayList();
		// list returns null when the directory is missing or unreadable. Both null checks then
		// skip the scan and leave the list empty.
		String[] imageList = new File(AppConstants.workDirectory).list();
		if ( imageList != null )
		{
			// Sorting puts "id_o.jpg" immediately before "id_r.jpg", because 'o' sorts before 'r'.
			// The pairing below relies on this by looking only at the previous entry.
			Arrays.sort(imageList);
		}
		if ( imageList != null )
		{
			for ( int i = 0; i < imageList.length; i++ )
			{
				if ( imageList[i].endsWith("_r.jpg") )
				{
					// Strips the 6-character "_r.jpg" suffix, so "123_r.jpg" gives id "123".
					String id = imageList[i].substring(0, imageList[i].length() - 6);
					// the original picture sorts right before its rendered version
					if ( i > 0 && imageList[i - 1].equals(id + "_o.jpg") )
					{
						// Both files must be non-empty. A pair adds two items, the original
						// (false) and then the rendered one (true), so the list always grows by
						// two.
						if ( new File(AppConstants.workDirectory + imageList[i - 1]).length() > 0L )
						{
							if ( new File(AppConstants.workDirectory + imageList[i]).length() > 0L )
							{
								photoList.add(new PhotoItem(id, false));
								photoList.add(new PhotoItem(id, true));
							}
						}
					}
				}
			}

		}
		// With no pairs, four default images with id "-1" fill the list. With exactly one pair,
		// two defaults are inserted at the front, giving default 3, default 4, original, rendered.
		// Larger lists are returned unpadded.
		if ( photoList.size() == 0 )
		{
			photoList.add(new PhotoItem("-1", BitmapFiles.drawableToBitmap(context.getResources().getDrawable(ResourceIds.drawableId("home_default_1")))));
			photoList.add(new PhotoItem("-1", BitmapFiles.drawableToBitmap(context.getResources().getDrawable(ResourceIds.drawableId("home_default_2")))));
			photoList.add(new PhotoItem("-1", BitmapFiles.drawableToBitmap(context.getResources().getDrawable(ResourceIds.drawableId("home_default_3")))));
			photoList.add(new PhotoItem("-1", BitmapFiles.drawableToBitmap(context.getResources().getDrawable(ResourceIds.drawableId("home_default_4")))));
		}
		else if ( photoList.size() == 2 )
		{
			photoList.add(0, new PhotoItem("-1", BitmapFiles.drawableToBitmap(context.getResources().getDrawable(ResourceIds.drawableId("home_default_4")))));
			photoList.add(0, new PhotoItem("-1", BitmapFiles.drawableToBitmap(context.getResources().getDrawable(ResourceIds.drawableId("home_default_3")))));
		}
		return photoList;
	}

	public final com.a.a.b getFacebook()
	{
		return facebook;
	}

	public final String getVersionName()
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;

		try
		{
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			e.printStackTrace();
		}
		// When the package lookup fails, the version is an empty string instead of null.
		String version = packageInfo != null ? packageInfo.versionName : "";
		return version;
	}

	public final String getLocale()
	{
		return context.getResources().getConfiguration().locale.toString();
	}
}
