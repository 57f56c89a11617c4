/*
 * Reports camera failures to the user: onError shows an alert dialog on the given CameraActivity
 * naming the numeric error code the camera passed.
 */
package com.bravebex.boothcore.activities;

import android.hardware.Camera;

import com.bravebex.boothcore.util.DialogFactory;

final class CameraErrorCallback implements Camera.ErrorCallback {
	
	final CameraActivity cameraActivity;
	
	CameraErrorCallback(CameraActivity cameraActivity) {
		
		this.cameraActivity = cameraActivity;
		
	}

	@Override
	public final void onError(int error, Camera camera) {

		DialogFactory.createAlertDialog(cameraActivity, "Camera error number " + error).show();
		
	}

}
