/*
 * Wraps one bitmap, which is loaded once at construction and never changed.
 */
package com.bravebex.boothcore.model;

import android.graphics.Bitmap;

import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.common.AppConstants;

/**
 * One picture of the home grid: a saved photo, original or rendered, or a default picture.
 */
public final class PhotoItem
{
	private Bitmap bitmap;

	/** A saved photo, read from the photos folder */
	public PhotoItem(String id, boolean rendered)
	{
		try
		{
			bitmap = BitmapFiles.readBitmap(AppConstants.workDirectory + id + (rendered ? "_r.jpg" : "_o.jpg"), 0);
		}
		catch ( BoothException e )
		{
			// A picture that cannot be read is only logged and bitmap stays null, so getBitmap
			// returns null and the grid cell shows nothing.
			e.printStackTrace();
		}
	}

	/** A default picture */
	public PhotoItem(String id, Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public final Bitmap getBitmap()
	{
		return bitmap;
	}
}
