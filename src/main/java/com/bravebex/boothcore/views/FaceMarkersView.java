/*
 * Shows a picture unscaled from the top left corner, with four draggable marker sprites over it
 * and a ready control in the bottom right corner, and calls the activity's saveMarkers when that
 * control is pressed and released. setImagePath needs the screen size set first and must run
 * before the first draw or touch. Drags move the Coordinates objects in place, so the getters hand
 * the activity the moved positions.
 */
package com.bravebex.boothcore.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.activities.PlaceMarkersActivity;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.model.Coordinates;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.DeviceInfo;

/**
 * Shows the markers picture with a marker on each eye, the mouth and the chin, placed from
 * FaceInfo in the picture's pixels. A marker follows the finger that drags it; the ready control
 * in the bottom right corner hands the markers to the activity.
 */
public class FaceMarkersView extends View
{
	private PlaceMarkersActivity activity;
	private int screenWidth;
	private int screenHeight;
	private Bitmap picture;
	private Coordinates leftEyeMarker;
	private Coordinates rightEyeMarker;
	private Coordinates mouthMarker;
	private Coordinates chinMarker;
	private Coordinates readyButton;
	private Bitmap readyOn;
	private Bitmap readyOff;
	/**
	 * The marker held from a down event until the up event; null the rest of the time.
	 */
	private Coordinates dragged;
	private boolean readyPressed = false;

	public FaceMarkersView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setActivity(PlaceMarkersActivity activity)
	{
		this.activity = activity;
	}

	public void setScreenWidth(int screenWidth)
	{
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight)
	{
		this.screenHeight = screenHeight;
	}

	/** Reads the picture and places the markers from FaceInfo; call after the screen size. */
	public void setImagePath(String path) throws BoothException
	{
		picture = BitmapFiles.readBitmap(path, 0);
		FaceInfo faceInfo = DeviceInfo.getInstance(getContext().getApplicationContext()).getFaceInfo();
		leftEyeMarker = marker("markers_eye", faceInfo.getLeftEyePosition());
		rightEyeMarker = marker("markers_eye", faceInfo.getRightEyePosition());
		mouthMarker = marker("markers_mouth", faceInfo.getMouthPosition());
		chinMarker = marker("markers_chin", faceInfo.getChinPosition());
		readyOff = sprite("markers_bt_ready_off");
		readyOn = sprite("markers_bt_ready_on");
		// The control sits half the sprite's size in from the right and bottom edges, so a 100x50
		// sprite on an 800x480 screen gets 750 and 455.
		readyButton = new Coordinates(readyOff, screenWidth - readyOff.getWidth() / 2, screenHeight - readyOff.getHeight() / 2);
	}

	private Bitmap sprite(String name)
	{
		return BitmapFactory.decodeResource(getResources(), ResourceIds.drawableId(name));
	}

	private Coordinates marker(String sprite, Point position)
	{
		return new Coordinates(sprite(sprite), position.x, position.y);
	}

	public Coordinates getLeftEyeMarker()
	{
		return leftEyeMarker;
	}

	public Coordinates getRightEyeMarker()
	{
		return rightEyeMarker;
	}

	public Coordinates getMouthMarker()
	{
		return mouthMarker;
	}

	public Coordinates getChinMarker()
	{
		return chinMarker;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The picture is drawn unscaled at the origin, so a touch at view pixel (x, y) is picture
		// pixel (x, y), and the FaceInfo positions need no scaling.
		canvas.drawBitmap(picture, 0, 0, null);
		Coordinates[] markers = { leftEyeMarker, rightEyeMarker, mouthMarker, chinMarker };
		for ( Coordinates marker : markers )
			canvas.drawBitmap(marker.getSprite(), marker.getLeft(), marker.getTop(), null);
		canvas.drawBitmap(readyPressed ? readyOn : readyOff, readyButton.getLeft(), readyButton.getTop(), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				readyPressed = readyButton.containsPoint(x, y);
				Coordinates[] markers = { leftEyeMarker, rightEyeMarker, mouthMarker, chinMarker };
				for ( Coordinates marker : markers )
				{
					// Where markers overlap, the first of left eye, right eye, mouth and chin
					// wins, because dragged is no longer null after it. A down on the control
					// grabs no marker.
					if ( !readyPressed && dragged == null && marker.containsPoint(x, y) )
						dragged = marker;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if ( dragged != null )
				{
					dragged.setCenterX(x);
					dragged.setCenterY(y);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Saves only when the touch both starts and ends on the control, so sliding off
				// before lifting cancels.
				if ( readyPressed && readyButton.containsPoint(x, y) )
					activity.saveMarkers();
				readyPressed = false;
				dragged = null;
				break;
			default:
				break;
		}
		invalidate();
		// Returning true for the down event keeps this touch's move and up events coming to the
		// view.
		return true;
	}
}
