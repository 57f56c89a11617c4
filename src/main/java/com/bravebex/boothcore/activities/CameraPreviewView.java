/*
 * Keeps no camera state of its own. When its surface appears it writes the opened device into the
 * activity's cameraDevice field, and when the surface goes it stops and releases that same device,
 * so the camera is held only while the preview surface exists. surfaceChanged does nothing.
 */
package com.bravebex.boothcore.activities;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the activity's current camera. CameraActivity runs the surface callbacks
 * by hand to switch cameras.
 */
@SuppressWarnings("deprecation")
final class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback
{
	final CameraActivity cameraActivity;
	SurfaceHolder holder;

	CameraPreviewView(CameraActivity cameraActivity, Context context)
	{
		super(context);
		this.cameraActivity = cameraActivity;
		holder = getHolder();
		holder.addCallback(this);
		// Older Android versions need push buffers for a camera preview surface; newer ones set
		// the type themselves and ignore this call.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		cameraActivity.cameraDevice = Camera.open(cameraActivity.currentCameraIndex);
		cameraActivity.cameraDevice.setErrorCallback(cameraActivity.errorCallback);
		try
		{
			cameraActivity.cameraDevice.setPreviewDisplay(surfaceHolder);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		cameraActivity.cameraDevice.startPreview();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		cameraActivity.cameraDevice.stopPreview();
		cameraActivity.cameraDevice.release();
	}
}
