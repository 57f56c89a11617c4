/*
 * Goes from a result screen showing a rendered photo to the share screen, posts the photo with a
 * typed message, and then signs out. The posted bytes must equal the saved face_r.jpg file, and
 * after the share the result screen must still switch to the original on a shake.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bravebex.TestSupport;
import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest
{
	@Test
	public void facebookPostsTheShownPhotoWithTheMessage() throws Exception
	{
		TestSupport.runTasksInline();
		// Emptied first, so that index 0 below is the post made by this test.
		com.a.a.b.posts.clear();
		ResultActivityTest screen = new ResultActivityTest();
		screen.start("face", 200, "rendered");
		ResultActivity result = screen.result;
		result.findViewById(ResourceIds.viewId("facebookButton")).performClick();
		Intent intent = shadowOf(result).getNextStartedActivity();
		FacebookShareActivity share = Robolectric.buildActivity(FacebookShareActivity.class, intent).setup().get();
		TestSupport.idle();
		// The shown account name must match the system user name.
		assertEquals(System.getProperty("user.name"), ((TextView) share.findViewById(ResourceIds.viewId("accountName"))).getText().toString());
		assertEquals(300, ((BitmapDrawable) ((ImageView) share.findViewById(ResourceIds.viewId("thumbImageView"))).getDrawable()).getBitmap().getWidth());

		((EditText) share.findViewById(ResourceIds.viewId("messageEditText"))).setText("Look at me");
		share.findViewById(ResourceIds.viewId("postButton")).performClick();
		TestSupport.idle();
		assertTrue(share.isFinishing());
		Bundle post = com.a.a.b.posts.get(0);
		assertEquals("Look at me", post.getString("message"));
		// The rendered file goes out byte for byte, because the result screen shows the rendered
		// picture.
		assertArrayEquals(Files.readAllBytes(new File(AppConstants.workDirectory, "face_r.jpg").toPath()), post.getByteArray("picture"));
		ResultActivityTest.wait(1);
		screen.shake();
		assertTrue(screen.showsOriginal());

		// A second share screen is opened from the same intent to sign out from it.
		share = Robolectric.buildActivity(FacebookShareActivity.class, intent).setup().get();
		share.findViewById(ResourceIds.viewId("decoButton")).performClick();
		assertTrue(share.isFinishing());
		try
		{
			// After signing out, asking for the account name must throw IOException; the empty
			// catch is the passing path.
			result.facebook.getAccountName();
			fail("still signed in");
		}
		catch ( java.io.IOException signedOut )
		{}
	}
}
