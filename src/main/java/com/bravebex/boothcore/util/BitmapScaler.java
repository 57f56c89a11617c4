/*
 * Scales and rotates bitmaps with filtering, returning new bitmaps.
 */
package com.bravebex.boothcore.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapScaler
{
	public static Bitmap scale(Bitmap bitmap, int width, int height)
	{
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap rotate(Bitmap bitmap, int degrees)
	{
		// Multiples of 360, such as -720, return the same bitmap rather than a copy, so the caller
		// must not recycle both.
		if ( degrees % 360 == 0 )
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
