package com.bravebex.boothcore.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.mTwitterConnectShareActivity;
import com.bravebex.app.activities.mTwitterShareActivity;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.common.ResourceIds;
import com.bravebex.stubs.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest
{
	static Preferences prefs()
	{
		return Preferences.getInstance(RuntimeEnvironment.getApplication());
	}

	static String text(Activity activity, String id)
	{
		return ((TextView) activity.findViewById(ResourceIds.viewId(id))).getText().toString();
	}

	static void type(Activity activity, String id, String text)
	{
		((EditText) activity.findViewById(ResourceIds.viewId(id))).setText(text);
	}

	static Intent login(String password)
	{
		Activity connect = Robolectric.buildActivity(mTwitterConnectShareActivity.class).setup().get();
		type(connect, "usernameEditText", "ann");
		type(connect, "passwordEditText", password);
		connect.findViewById(ResourceIds.viewId("rememberCheckBox")).performClick();
		connect.findViewById(ResourceIds.viewId("loginButton")).performClick();
		return shadowOf(connect).getNextStartedActivity();
	}

	static Activity share() throws Exception
	{
		TestSupport.runTasksInline();
		TestSupport.writePhoto("bird", 400, 960);
		return Robolectric.buildActivity(mTwitterShareActivity.class, login("secret")).setup().get();
	}

	@Test
	public void connectOpensTheShareScreen()
	{
		assertNull(login(""));
		assertEquals(RuntimeEnvironment.getApplication().getString(ResourceIds.stringId("twitter_notice")), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Intent intent = login("secret");
		assertEquals(mTwitterShareActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ann", intent.getStringExtra("username"));
		assertEquals("secret", intent.getStringExtra("password"));
		assertTrue(intent.getBooleanExtra("remember", false));

		prefs().setTwitterUsername("bob");
		prefs().setTwitterPassword("pw");
		prefs().setTwitterRemembered(true);
		Activity connect = Robolectric.buildActivity(mTwitterConnectShareActivity.class).setup().get();
		intent = shadowOf(connect).getNextStartedActivity();
		assertEquals("bob", intent.getStringExtra("username"));
		assertEquals("pw", intent.getStringExtra("password"));
		assertTrue(connect.isFinishing());
	}

	@Test
	public void postUploadsTheMessageAndPhotoAndRemembers() throws Exception
	{
		File folder = Files.createTempDirectory("uploads").toFile();
		UploadServer server = new UploadServer(8090, folder);
		server.start();
		try
		{
			Activity share = share();
			assertEquals("ann", text(share, "accountName"));
			assertEquals("102 characters left", text(share, "charactersTextView"));
			type(share, "messageEditText", "x".repeat(110));
			assertEquals("0 characters left", text(share, "charactersTextView"));
			type(share, "messageEditText", "Hi");
			assertEquals("100 characters left", text(share, "charactersTextView"));
			share.findViewById(ResourceIds.viewId("postButton")).performClick();
			TestSupport.idle();
			assertTrue(share.isFinishing());
			assertEquals("ann\nHi (shared from Photo Booth)", Files.readString(new File(folder, "1.txt").toPath()));
			assertEquals(480, BitmapFactory.decodeFile(new File(folder, "1-bird_s.jpg").getPath()).getHeight());
			assertTrue(prefs().isTwitterRemembered());
			assertEquals("secret", prefs().getTwitterPassword());
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void failedPostShowsTheReasonThenCloses() throws Exception
	{
		Activity share = share();
		share.findViewById(ResourceIds.viewId("postButton")).performClick();
		TestSupport.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("refused"));
		assertFalse(share.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		assertTrue(share.isFinishing());
		assertFalse(prefs().isTwitterRemembered());
	}

	@Test
	public void disconnectForgetsTheCredentials() throws Exception
	{
		Activity share = share();
		prefs().setTwitterUsername("ann");
		prefs().setTwitterRemembered(true);
		share.findViewById(ResourceIds.viewId("decoButton")).performClick();
		assertTrue(share.isFinishing());
		assertFalse(prefs().isTwitterRemembered());
		assertNull(prefs().getTwitterUsername());
	}
}
