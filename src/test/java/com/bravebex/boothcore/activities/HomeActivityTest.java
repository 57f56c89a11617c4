/*
 * Checks the home screen's photo grid, its start and infos buttons, and that leaving the screen
 * frees the grid's bitmaps. Each test starts from an empty photos folder and a fresh DeviceInfo.
 * Pictures are told apart by width and colour: written photos are 30 wide, originals are blue and
 * rendered pictures red.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.app.activities.mInfosActivity;
import com.bravebex.app.activities.mInputChoiceActivity;
import com.bravebex.boothcore.model.PhotoItem;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	private ActivityController<mHomeActivity> home;

	@Before
	public void setUp() throws Exception
	{
		TestSupport.runTasksInline();
		// The DeviceInfo singleton is cleared through reflection so that no state carries over
		// from another test.
		Field instance = DeviceInfo.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		String[] names = new File(AppConstants.workDirectory).list();
		// The null check covers a photos folder that does not exist yet.
		for ( int i = 0; names != null && i < names.length; i++ )
			new File(AppConstants.workDirectory, names[i]).delete();
	}

	private GridView start()
	{
		home = Robolectric.buildActivity(mHomeActivity.class).setup();
		return (GridView) home.get().findViewById(ResourceIds.viewId("gridview"));
	}

	/** The grid's pictures: d for a default, o for a saved original (blue), r for a saved rendered one */
	private static String kinds(GridView grid)
	{
		String kinds = "";
		for ( int i = 0; i < grid.getAdapter().getCount(); i++ )
		{
			Bitmap bitmap = ((PhotoItem) grid.getAdapter().getItem(i)).getBitmap();
			// Only written photos are 30 wide, so any other width marks a default; a blue value
			// above 200 marks the blue original.
			kinds += bitmap.getWidth() != 30 ? "d" : Color.blue(bitmap.getPixel(0, 0)) > 200 ? "o" : "r";
		}
		return kinds;
	}

	@Test
	public void gridShowsEachOriginalBesideItsRenderedWithDefaultsWhenFew() throws Exception
	{
		// With no photos, the grid holds four defaults.
		assertEquals("dddd", kinds(start()));
		TestSupport.writePhoto("a", 30, 40);
		TestSupport.writePhoto("b", 30, 40);
		new File(AppConstants.workDirectory, "b_o.jpg").delete();
		// An empty b_o.jpg cannot be read, so b is left out even though b_r.jpg exists, and two
		// defaults fill the grid: ddor.
		new File(AppConstants.workDirectory, "b_o.jpg").createNewFile();
		assertEquals("ddor", kinds(start()));
		TestSupport.writePhoto("c", 30, 40);
		GridView grid = start();
		// Two readable pairs fill the four cells, so no defaults remain.
		assertEquals("oror", kinds(grid));

		View cell = grid.getAdapter().getView(1, null, grid);
		ImageView rendered = (ImageView) cell.findViewById(ResourceIds.viewId("rendered"));
		// A rendered cell hides its original view, shows the item's own bitmap object and is half
		// the screen wide.
		assertEquals(View.GONE, cell.findViewById(ResourceIds.viewId("original")).getVisibility());
		assertSame(((PhotoItem) grid.getAdapter().getItem(1)).getBitmap(), ((BitmapDrawable) rendered.getDrawable()).getBitmap());
		assertEquals(((HomeActivity) home.get()).screenWidth / 2, rendered.getLayoutParams().width);
	}

	@Test
	public void startAndInfosOpenTheirScreens()
	{
		HomeActivity activity = Robolectric.buildActivity(mHomeActivity.class).setup().get();
		activity.findViewById(ResourceIds.viewId("startButton")).performClick();
		assertEquals(mInputChoiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(ResourceIds.viewId("infosButton")).performClick();
		assertEquals(mInfosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingRecyclesAndEmptiesTheGridAndComingBackListsAgain()
	{
		GridView grid = start();
		Bitmap first = ((PhotoItem) grid.getAdapter().getItem(0)).getBitmap();
		// Pausing empties the adapter and recycles its bitmaps; resuming lists the folder again.
		home.pause();
		assertEquals(0, grid.getAdapter().getCount());
		assertTrue(first.isRecycled());
		home.resume();
		assertEquals("dddd", kinds(grid));
	}
}
