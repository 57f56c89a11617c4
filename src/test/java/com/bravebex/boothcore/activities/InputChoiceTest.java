/*
 * Drives the input screen through its ways to a picture: a chosen file, a gallery entry, the
 * camera screen and the no-face dialog. Shadows replace the face detector with one that always
 * finds the same face, and the camera with one that returns prepared JPEG bytes; a small content
 * provider answers gallery queries. Each path must fit the picture to 320x240 in the markers file,
 * store the face places in FaceInfo and open the markers screen. Read failures must show an error
 * without opening anything.
 */
package com.bravebex.boothcore.activities;

import static com.bravebex.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.database.*;
import android.graphics.*;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.lang.reflect.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.*;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class InputChoiceTest
{
	/** A detector that finds one face: middle (160, 100), eyes 40 apart. */
	@Implements(FaceDetector.class)
	public static class OneFace
	{
		@RealObject FaceDetector real;

		@Implementation
		protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) throws Exception
		{
			// Face has no public constructor, so a private one taking the outer FaceDetector is
			// opened by reflection, and its private mid-point and eye-distance fields are set the
			// same way.
			Constructor<FaceDetector.Face> c = FaceDetector.Face.class.getDeclaredConstructor(FaceDetector.class);
			c.setAccessible(true);
			faces[0] = c.newInstance(real);
			for ( String[] f : new String[][] { { "mMidPointX", "160" }, { "mMidPointY", "100" }, { "mEyesDist", "40" } } )
			{
				Field field = FaceDetector.Face.class.getDeclaredField(f[0]);
				field.setAccessible(true);
				field.setFloat(faces[0], Float.parseFloat(f[1]));
			}
			// One face is found whatever bitmap is passed in: middle (160, 100), eyes 40 apart.
			return 1;
		}
	}

	/** A camera that hands over the bytes of a JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera
	{
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
		{
			jpeg.onPictureTaken(shot, real);
		}
	}

	/**
	 * Static because Robolectric creates the camera shadow itself; it must be set before the
	 * camera takes a picture.
	 */
	static byte[] shot;

	/** A gallery whose content://gallery/<path> has that path in its DATA column. */
	public static class Gallery extends ContentProvider
	{
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o)
		{
			// The row has one value, so the query must ask for a single column, which then holds
			// the uri's path.
			MatrixCursor cursor = new MatrixCursor(p);
			cursor.addRow(new Object[] { u.getPath() });
			return cursor;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp()
	{
		TestSupport.runTasksInline();
		input = Robolectric.setupActivity(mInputChoiceActivity.class);
	}

	InputChoiceActivity input;

	/** Clicks a view of the input screen and gives the intent started for a result. */
	Intent click(String view)
	{
		input.findViewById(ResourceIds.viewId(view)).performClick();
		return shadowOf(input).getNextStartedActivity();
	}

	/** Chooses the picture at that path and lets the processing run. */
	void choose(String path)
	{
		// Absolute paths are sent as file uris and anything else is parsed as given, so both the
		// file route and the content route can be chosen.
		shadowOf(input).receiveResult(click("chooseButton"), Activity.RESULT_OK, new Intent().setData(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path)));
		assertTrue(input.progressDialog.isShowing());
		android.view.WindowManager.LayoutParams popup = input.progressDialog.getWindow().getAttributes();
		assertTrue(popup.width == popup.height && popup.width == android.view.WindowManager.LayoutParams.MATCH_PARENT);
		// Tasks run inline, but their results wait on the main looper until this idle.
		idle();
		assertFalse(input.progressDialog.isShowing());
	}

	/**
	 * The arguments are left eye x, eye y, right eye x, mouth y and chin y; mouth and chin sit at
	 * x 160.
	 */
	void assertMarkersOpened(int... eyeMouthChin)
	{
		idle();
		assertEquals(PlaceMarkersActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		Bitmap fitted = BitmapFactory.decodeFile(AppConstants.storagePath + AppConstants.markersFileName());
		assertEquals(320, fitted.getWidth());
		assertEquals(240, fitted.getHeight());
		FaceInfo info = DeviceInfo.getInstance(input).getFaceInfo();
		assertEquals(new Point(eyeMouthChin[0], eyeMouthChin[1]), info.getLeftEyePosition());
		assertEquals(new Point(eyeMouthChin[2], eyeMouthChin[1]), info.getRightEyePosition());
		assertEquals(new Point(160, eyeMouthChin[3]), info.getMouthPosition());
		assertEquals(new Point(160, eyeMouthChin[4]), info.getChinPosition());
		// The eye distance is the gap between the two eye x values: 180 - 140 = 40.
		assertEquals(eyeMouthChin[2] - eyeMouthChin[0], info.getEyeDistance(), 0);
	}

	@Test
	@Config(shadows = OneFace.class)
	public void chosenPictureReachesTheMarkersScreen() throws Exception
	{
		Intent pick = click("chooseButton");
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(input).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());

		choose(TestSupport.writeJpeg(AppConstants.storagePath, "face.jpg", 640, 480, Color.GRAY).getPath());
		// The detected face gives eyes at 140 and 180 on y 100, with the mouth 40 and the chin 64
		// below the eyes, that is one and 1.6 eye distances.
		assertMarkersOpened(140, 100, 180, 140, 164);
	}

	@Test
	public void withoutFaceTryOpensDefaultMarkersAndCancelCloses() throws Exception
	{
		// Without the OneFace shadow no face is found, so the no-face dialog follows.
		String path = TestSupport.writeJpeg(AppConstants.storagePath, "face.jpg", 640, 480, Color.GRAY).getPath();
		choose(path);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(input.getString(ResourceIds.stringId("no_faces_detected_description")), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(input).getNextStartedActivity());

		Robolectric.setupContentProvider(Gallery.class, "gallery");
		choose("content://gallery" + path);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Trying without a face gives the default places: eyes 80 apart on y 96, with the mouth 80
		// and the chin 128 below them, the same one and 1.6 eye-distance steps.
		assertMarkersOpened(120, 96, 200, 176, 224);

		// A missing file and a uri that no provider answers both end in the read error, with no
		// screen opened.
		for ( String missing : new String[] { path + ".missing", "content://none" + path } )
		{
			choose(missing);
			assertEquals(input.getString(ResourceIds.stringId("error_read_sd_card")), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertNull(shadowOf(input).getNextStartedActivity());
		}
	}

	@Test
	@Config(shadows = { JpegCamera.class, OneFace.class })
	public void cameraTakesRetakesSwitchesAndUsesAShot() throws Exception
	{
		shot = java.nio.file.Files.readAllBytes(TestSupport.writeJpeg(AppConstants.storagePath, "shot.jpg", 1280, 960, Color.GRAY).toPath());
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.orientation = 90;
		ShadowCamera.addCameraInfo(0, info);
		// Two camera infos let the switch button move on to camera 1.
		ShadowCamera.addCameraInfo(1, info);

		Intent request = click("cameraButton");
		CameraActivity camera = Robolectric.buildActivity(mCameraActivity.class, request).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, camera.getRequestedOrientation());
		// The preview surface is reported created by hand, which starts the first camera's
		// preview.
		camera.previewView.surfaceCreated(camera.previewView.holder);
		Camera first = camera.cameraDevice;
		assertTrue(shadowOf(first).isPreviewing());
		camera.switchButton.performClick();
		assertTrue(shadowOf(first).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera.cameraDevice).isPreviewing());

		camera.takeButton.performClick();
		assertEquals(View.VISIBLE, camera.useButton.getVisibility());
		assertEquals(View.INVISIBLE, camera.takeButton.getVisibility());
		// The kept shot is a third of the camera's 1280 width, 426 pixels.
		assertEquals(1280 / 3, camera.capturedBitmap.getWidth());
		camera.retakeButton.performClick();
		assertEquals(View.VISIBLE, camera.takeButton.getVisibility());
		assertEquals(View.INVISIBLE, camera.useButton.getVisibility());

		camera.takeButton.performClick();
		// Deleting the file first means the check below reads what the use button wrote.
		new File(AppConstants.storagePath + AppConstants.newPhotoName()).delete();
		camera.useButton.performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertTrue(camera.isFinishing());
		assertEquals(1280 / 3, BitmapFactory.decodeFile(AppConstants.storagePath + AppConstants.newPhotoName()).getWidth());

		// The camera returns no data, so the input screen works from the saved camera picture;
		// with OneFace active, the same face places come out as for a chosen file.
		shadowOf(input).receiveResult(request, Activity.RESULT_OK, null);
		idle();
		assertMarkersOpened(140, 100, 180, 140, 164);
	}
}
