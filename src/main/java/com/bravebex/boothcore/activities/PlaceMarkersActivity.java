/*
 * Shows a FaceMarkersView over the image at storagePath + markersFileName, so the user can place
 * markers. saveMarkers copies the centres of the four markers (left eye, right eye, mouth, chin)
 * into the shared FaceInfo held by DeviceInfo. It then starts mComputeActivity and finishes this
 * screen. The view receives this activity and the screen size before its image path is set. If
 * that setup throws BoothException, only an error alert is shown.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.bravebex.common.ResourceIds;
import com.bravebex.app.activities.mComputeActivity;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.views.FaceMarkersView;
import com.bravebex.common.AppConstants;

public class PlaceMarkersActivity extends Activity {

	private FaceMarkersView markersView;
	
	/** Store the facial points as set by the user */
	public final void saveMarkers() {

		/* Update the face information */
		FaceInfo faceInfo = DeviceInfo.getInstance(getApplicationContext()).getFaceInfo();
		// Each position is the marker centre exactly as the view reports it, with no conversion
		// done here.
		faceInfo.setLeftEyePosition(new Point(
				markersView.getLeftEyeMarker().getCenterX(),
				markersView.getLeftEyeMarker().getCenterY()));
		faceInfo.setRightEyePosition(new Point(
				markersView.getRightEyeMarker().getCenterX(),
				markersView.getRightEyeMarker().getCenterY()));
		faceInfo.setMouthPosition(new Point(
				markersView.getMouthMarker().getCenterX(),
				markersView.getMouthMarker().getCenterY()));
		faceInfo.setChinPosition(new Point(
				markersView.getChinMarker().getCenterX(),
				markersView.getChinMarker().getCenterY()));

		/* Start the compute activity */
		Intent newActivity = new Intent(this, mComputeActivity.class);
		startActivity(newActivity);
		// Finishing means going back from the compute screen does not return to marker placement.
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/* Full screen */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		try {

			// Built with the application context, while the activity itself is passed separately
			// through setActivity.
			markersView = new FaceMarkersView(getApplicationContext(), null);

			/* Set the screen information */
			Display display = getWindowManager().getDefaultDisplay();
			markersView.setActivity(this);
			markersView.setScreenWidth(display.getWidth());
			markersView.setScreenHeight(display.getHeight());
			markersView.setImagePath(AppConstants.storagePath
					+ AppConstants.markersFileName());

			// Reached only when every setter succeeded. On failure no content view is set and the
			// alert below is all that is shown.
			setContentView(markersView);

		} catch (BoothException e) {
			AlertDialog alertDialog = DialogFactory.createAlertDialog(this,
					getString(ResourceIds.stringId("error_read_sd_card")));
			alertDialog.show();
		}
	}
}
