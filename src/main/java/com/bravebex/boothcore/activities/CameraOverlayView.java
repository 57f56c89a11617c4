/*
 * Shows the camera overlay drawable above the preview and, whenever its layout changes, sizes
 * itself from the activity's screen height to a 4:3 frame pinned to the left edge.
 */
package com.bravebex.boothcore.activities;

import android.content.Context;
import android.widget.ImageView;

import com.bravebex.common.ResourceIds;

final class CameraOverlayView extends ImageView {
	
	final CameraActivity cameraActivity;
	
	CameraOverlayView(CameraActivity cameraActivity, Context context) {
		
		super(context);
		
		this.cameraActivity = cameraActivity;
		
		setImageResource(ResourceIds.drawableId("camera_overlay"));
		
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		if(changed) {
			
			int height = cameraActivity.screenHeight;
			// Width is 4/3 of the height: a 480 px screen height gives 640 px, topOffset is 0, and
			// the bounds become (0, 0, 640, 480).
			int width = (4 * cameraActivity.screenHeight) / 3;
			int topOffset = -(height - cameraActivity.screenHeight) / 2;
			layout(0, topOffset, width, height + topOffset);
			
		}
		
	}

}
