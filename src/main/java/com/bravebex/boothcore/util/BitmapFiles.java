/*
 * Static helpers that build paths by string concatenation, so every folder argument must end with
 * a separator. Reads report failure with BoothException and writes with FileAccessException, while
 * copying, folder set-up and scanning only log the failure or return a flag.
 */
package com.bravebex.boothcore.util;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.exceptions.FileAccessException;

/**
 * Reads, writes and copies the pictures in the app's folders.
 */
public final class BitmapFiles
{
	/** Reads the picture at path, one pixel in sampleSize each way (0 or 1 for every pixel). */
	public static Bitmap readBitmap(String path, int sampleSize) throws BoothException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Values below 1 mean full size; a value of 4 on a 4000 by 3000 file gives about 1000 by
		// 750.
		options.inSampleSize = Math.max(sampleSize, 1);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// decodeFile gives null instead of throwing when the file is missing or is not a picture.
		if ( bitmap == null )
			throw new BoothException("Cannot read the picture " + path);
		return bitmap;
	}

	public static Size2 readSize(String path) throws BoothException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read and no pixels are loaded; the decoder sets outWidth and
		// outHeight, or -1 when it cannot read them.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if ( options.outWidth <= 0 || options.outHeight <= 0 )
			throw new BoothException("Cannot read the picture " + path);
		return new Size2(options.outWidth, options.outHeight);
	}

	public static void saveBitmap(Bitmap bitmap, String folder, String name, Bitmap.CompressFormat format, int quality) throws FileAccessException
	{
		new File(folder).mkdirs();
		try
		{
			OutputStream out = new FileOutputStream(folder + name);
			try
			{
				// compress returns false when it cannot encode. Turning that into an IOException
				// sends it through the same FileAccessException as a write error.
				if ( !bitmap.compress(format, quality, out) )
					throw new IOException("Cannot encode " + name);
			}
			finally
			{
				out.close();
			}
		}
		catch ( IOException e )
		{
			throw new FileAccessException("Cannot write " + folder + name, e);
		}
	}

	/** Copies the file name from one folder to the other; false when it could not. */
	public static boolean copyFile(String name, String fromFolder, String toFolder)
	{
		new File(toFolder).mkdirs();
		try
		{
			InputStream in = new FileInputStream(fromFolder + name);
			try
			{
				OutputStream out = new FileOutputStream(toFolder + name);
				try
				{
					byte[] buffer = new byte[8192];
					int length;
					// read returns -1 at the end of the stream, which stops the loop.
					while ( (length = in.read(buffer)) > 0 )
						out.write(buffer, 0, length);
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
			return true;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return false;
		}
	}

	public static boolean exists(String path)
	{
		return new File(path).exists();
	}

	public static boolean directoryExists(String path)
	{
		return new File(path).isDirectory();
	}

	/** Creates the folder with a .nomedia file, so that the gallery leaves its pictures out. */
	public static void prepareDirectory(String folder)
	{
		new File(folder).mkdirs();
		try
		{
			// createNewFile does nothing when the file already exists, so repeated calls change
			// nothing.
			new File(folder, ".nomedia").createNewFile();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

	/** Asks the media scanner to index the files of the folder. */
	public static void refreshMediaStore(String folder)
	{
		String[] names = new File(folder).list();
		// list gives null when the path is not a folder or cannot be read.
		if ( names == null || names.length == 0 )
			return;
		String[] paths = new String[names.length];
		for ( int i = 0; i < names.length; i++ )
			paths[i] = new File(folder, names[i]).getAbsolutePath();
		// Null MIME types let the scanner judge each file by its extension, and no callback is
		// given.
		MediaScannerConnection.scanFile(ActivityThread.currentApplication(), paths, null, null);
	}

	/** Draws the drawable into a new bitmap of its own, which the caller may recycle. */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
		// so such drawables get a 1 by 1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
