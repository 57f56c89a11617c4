/*
 * Runs a landscape capture screen made of four stacked layers: a 4:3 preview surface, an overlay
 * of the same size, a padded camera-switch button and an inflated HUD bar pinned to the right.
 * Take hands off to PictureTakenCallback. Retake recycles capturedBitmap and restarts the preview.
 * Use starts SaveCaptureTask once. Switch cycles currentCameraIndex and rebuilds the preview
 * surface. The captureEnabled and useEnabled flags make take and use one-shot until retake resets
 * them, and cameraCount decides whether switching is offered at all.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bravebex.common.ResourceIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings({ "deprecation", "rawtypes", "unused" })
public class CameraActivity extends Activity implements OnClickListener{

	/** To receive frames for display */
	CameraPreviewView previewView;
	/** View drawn over the preview */
	CameraOverlayView overlayView;
	
	/** The camera object */
	Camera cameraDevice;
	/** The taken picture as a bitmap */
	Bitmap capturedBitmap;
	
	/** The device's screen dimensions */
	int screenWidth;
	int screenHeight;
	
	boolean pendingCapture = false;
	
	/** Whether a picture may be taken / used */
	private boolean captureEnabled = true;
	// Cleared after the first use tap so that repeated taps start only one SaveCaptureTask. Retake
	// sets it back to true.
	private boolean useEnabled = true;

	Button retakeButton;
	Button useButton;
	Button switchButton;
	Button takeButton;
	
	// Filled by the reflection lookup in onCreate.
	Class cameraClass;
	int pictureRotation;
	/** Number of cameras */
	int cameraCount = 1;
	// Always kept in 0..cameraCount-1 by the modulo in the switch branch.
	int currentCameraIndex = 0;
	
	/** Handles camera errors */
	Camera.ErrorCallback errorCallback = new CameraErrorCallback(this);

	
	/** User actions handler */
	@Override
	public void onClick(View v) {
		
		// The flag is cleared even when it is already false. Taps before a retake therefore issue
		// at most one takePicture.
		if (v.getId() == takeButton.getId())
		{
			if (captureEnabled)
				cameraDevice.takePicture(null, null, new PictureTakenCallback(this));
			captureEnabled = false;
		}
		else if (v.getId() == retakeButton.getId())
		{
			/* Reset some stuff to restore preview mode */
			useButton.setVisibility(View.INVISIBLE);
			retakeButton.setVisibility(View.INVISIBLE);
			takeButton.setVisibility(View.VISIBLE);
			// The switch button comes back only when there is more than one camera, matching the
			// check in onCreate.
			if (cameraCount>1)
				switchButton.setVisibility(View.VISIBLE);
			captureEnabled = true;
			useEnabled = true;
			
			// Clears any colour set on the overlay so the live preview shows through again.
			overlayView.setBackgroundColor(Color.TRANSPARENT);
			
			/* Free the captured bitmap */
			capturedBitmap.recycle();
			
			/* Restart preview */
			cameraDevice.startPreview();
		}
		else if (v.getId() == useButton.getId())
		{
			if (useEnabled)
			{
				SaveCaptureTask saveTask = new SaveCaptureTask(this);
				saveTask.execute();
				useEnabled = false;
			}
		}
		else if (v.getId() == switchButton.getId())
		{
			/* Move to the next camera and recreate the preview surface */
			currentCameraIndex = (currentCameraIndex+1)%cameraCount;
			// Runs the preview view's own destroy and then create handlers on its holder, so its
			// camera setup is repeated with the new index before the preview restarts.
			previewView.surfaceDestroyed(previewView.holder);
			previewView.surfaceCreated(previewView.holder);
			cameraDevice.startPreview();
		}
		
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Camera.getNumberOfCameras is looked up by reflection */
		try
		{
			// getNumberOfCameras is static, so it is invoked with a null receiver. Any failure is
			// logged and cameraCount keeps its default of 1, which hides the switch button.
			cameraClass = Class.forName("android.hardware.Camera");
			if (cameraClass!=null)
			{
				Method getNumber = cameraClass.getMethod("getNumberOfCameras");
				if (getNumber!=null)
				{
					cameraCount = (Integer) getNumber.invoke(null, (Object[]) null);
				}
			}
		} catch (ClassNotFoundException e) {
			Log.e("ERROR CAM:", "ClassNotFoundException"+e.getLocalizedMessage());
		} catch (NoSuchMethodException e) {
			Log.e("ERROR CAM:", "NoSuchMethodException"+e.getLocalizedMessage());
		} catch (IllegalAccessException e) {
			Log.e("ERROR CAM:", "IllegalAccessException"+e.getLocalizedMessage());
		} catch (InvocationTargetException e) {
			Log.e("ERROR CAM:", "InvocationTargetException"+e.getLocalizedMessage());
		} catch (SecurityException e) {
			Log.e("ERROR CAM:", "SecurityException"+e.getLocalizedMessage());
		}
		
		/* Full screen */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			    			 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* Landscape mode */
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		  /* Get screen information */
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		/* Create the camera view */
		View cameraView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.layoutId("camera_hud"), null);
		
		retakeButton = (Button)cameraView.findViewById(ResourceIds.viewId("retakeButton"));
		retakeButton.setOnClickListener(this);
		takeButton = (Button)cameraView.findViewById(ResourceIds.viewId("takeButton"));
		takeButton.setOnClickListener(this);
		useButton = (Button)cameraView.findViewById(ResourceIds.viewId("useButton"));
		useButton.setOnClickListener(this);
		switchButton = new Button(this);
		switchButton.setBackgroundResource(ResourceIds.drawableId("camera_bt_switch"));
		switchButton.setGravity(Gravity.RIGHT);
		switchButton.setOnClickListener(this);
		switchButton.setId(900000);
		if (cameraCount<=1)
			switchButton.setVisibility(View.INVISIBLE);
		
		/* Prepare preview size and position */
		previewView = new CameraPreviewView(this, this);
		// The preview fills the screen height at a 4:3 ratio, and the HUD takes the remaining
		// width. On an 800x480 screen the preview is 640x480 and the HUD is 160 wide.
		int previewHeight = screenHeight;
		int previewWidth = previewHeight*4/3;
		int layoutWidth = screenWidth - previewWidth;
		int layoutHeight = previewHeight;
		/* Prepare camera hud position and size */
		Drawable layoutBackground = getResources().getDrawable(ResourceIds.drawableId("camera_bar_background")); 
		int layoutMinWidth = layoutBackground.getIntrinsicWidth();
		// The HUD is never narrower than its background image. If that image were 200 wide on the
		// 800x480 example, the HUD would grow to 200 and overlap the preview by 40.
		if (layoutWidth<layoutMinWidth)
			layoutWidth = layoutMinWidth;

		RelativeLayout cameraLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
		// Pins the HUD to the right edge of the full-window layout, next to the left-anchored
		// preview.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		
		/* Draw HUD over preview */
		cameraLayout.addView(cameraView, layoutParams);
		// The order of the addContentView calls sets the drawing order: preview, then overlay,
		// then switch button, then HUD on top.
		addContentView(previewView, new LayoutParams(previewWidth, previewHeight));
		
		overlayView = new CameraOverlayView(this, this);
		addContentView(overlayView, new LayoutParams(previewWidth, previewHeight));
	    
		/* Draw the switch button and the HUD layers */
		RelativeLayout switchLayout = new RelativeLayout(this);
		switchLayout.addView(switchButton);
		switchLayout.setPadding(15, 15, 0, 0);
		
		addContentView(switchLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				                                             LayoutParams.WRAP_CONTENT));
		
		addContentView(cameraLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                                                     LayoutParams.MATCH_PARENT));
	}
}
