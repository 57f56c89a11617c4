/*
 * Handles a finished capture for CameraActivity. It swaps the take and switch buttons for use and
 * retake, and clears the pending-capture flag. It reads the current camera's sensor orientation
 * through reflection, decodes the JPEG at a reduced size, rotates it and shows it as the overlay
 * background. It then writes the untouched JPEG bytes to the storage folder under a new photo
 * name. All state it changes lives on the activity, which owns the camera device and the captured
 * bitmap.
 */
package com.bravebex.boothcore.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import com.bravebex.common.AppConstants;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.BitmapScaler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class PictureTakenCallback implements Camera.PictureCallback {

	final CameraActivity cameraActivity;
	
	PictureTakenCallback(CameraActivity cameraActivity) {
		
		this.cameraActivity = cameraActivity;
		
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		Class<?> cameraInfoClass = null;
		Log.d("FatBooth", "onPictureTaken");
		cameraActivity.useButton.setVisibility(View.VISIBLE);
		cameraActivity.retakeButton.setVisibility(View.VISIBLE);
		cameraActivity.takeButton.setVisibility(View.INVISIBLE);
		cameraActivity.switchButton.setVisibility(View.INVISIBLE);
		cameraActivity.pendingCapture = false;
		// Reset first, so that a missing camera class or any reflection failure below leaves a
		// rotation of 0 and the photo is shown as decoded.
		cameraActivity.pictureRotation = 0;

		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			// Read the camera orientation through Camera.CameraInfo by reflection
			if (cameraActivity.cameraClass != null) {
				Class<?>[] classes = cameraActivity.cameraClass
						.getClasses();
				for (int i = 0; i < classes.length; i++) {
					if (classes[i].getSimpleName().compareTo(
							"CameraInfo") == 0)
						cameraInfoClass = classes[i];
				}

				// The nested class is matched by simple name; without it the rotation stays 0, and
				// every reflection exception below is only printed.
				if (cameraInfoClass != null) {
					Object cameraInfo = cameraInfoClass.newInstance();
					Method method = cameraActivity.cameraClass
							.getMethod("getCameraInfo", int.class,
									cameraInfoClass);
					method.invoke(null,
							cameraActivity.currentCameraIndex,
									cameraInfo);
					Field field = cameraInfo.getClass()
							.getDeclaredField("orientation");
					cameraActivity.pictureRotation = field
							.getInt(cameraInfo);
					// The orientation is offset by 90 degrees before use; a sensor orientation of
					// 270 rotates the bitmap by 180.
					cameraActivity.pictureRotation -= 90;
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		int maxWidth = 2 * cameraActivity.screenWidth;

		Camera.Size size = cameraActivity.cameraDevice.getParameters()
				.getPictureSize();
		int inSampleSize = 1;
		// Finds the smallest divisor above 1 that brings the width under twice the screen width.
		// For a 2592 px picture on a 480 px screen, 2 gives 1296 and 3 gives 864, so inSampleSize
		// is 3.
		if (size.width > maxWidth) {
			int result;
			inSampleSize = 1;
			while (true) {
				inSampleSize++;
				result = size.width / inSampleSize;
				if (result < maxWidth) {
					break;
				}
			}
		}

		options.inSampleSize = inSampleSize;
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, which keeps the preview bitmap
		// smaller.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		cameraActivity.capturedBitmap = BitmapFactory.decodeByteArray(
				data, 0, data.length, options);

		cameraActivity.capturedBitmap = BitmapScaler.rotate(
				cameraActivity.capturedBitmap, cameraActivity.pictureRotation);

		BitmapDrawable pictureDrawable = new BitmapDrawable(
				cameraActivity.capturedBitmap);
		cameraActivity.overlayView.setBackgroundDrawable(pictureDrawable);

		try {

			// Create all missing directories
			if (BitmapFiles.exists(AppConstants.storagePath) == false) {
				(new File(AppConstants.storagePath)).mkdirs();

				// Scan for new media
				BitmapFiles.refreshMediaStore(AppConstants.storagePath);

			}

			// The raw camera bytes are written, not the scaled and rotated bitmap. A failure to
			// open or write is only logged, so the on-screen preview stays.
			FileOutputStream fos = new FileOutputStream(
					AppConstants.storagePath
					+ AppConstants.newPhotoName());
			try {
				fos.write(data);
			} finally {
				fos.close();
			}

		} catch (FileNotFoundException e) {
			Log.e("FatBooth", "Cannot save the picture", e);
		} catch (IOException e) {
			Log.e("FatBooth", "Cannot save the picture", e);
		}
	}
}
