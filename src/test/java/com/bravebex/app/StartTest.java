/*
 * Checks that the manifest's launcher entry resolves to mHomeActivity, and that launching it
 * brings up the home screen with its picture grid shown.
 */
package com.bravebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.common.ResourceIds;

/** Starts the app as a launcher does: the manifest's launcher activity opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherOpensTheHomeScreen() throws Exception
	{
		// Limiting the intent to the app's own package keeps other installed launchers out of the
		// resolution.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(mHomeActivity.class.getName(), launcher.activityInfo.name);

		// The activity is started from the resolved class name, so the test follows whatever the
		// manifest declares; setup runs create, start and resume.
		Activity home = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		GridView grid = (GridView) home.findViewById(ResourceIds.viewId("gridview"));
		assertTrue(grid.isShown());
		System.out.println("Home screen is up: " + home.getString(ResourceIds.stringId("app_name")) + ", " + grid.getAdapter().getCount() + " pictures in the grid");
	}
}
