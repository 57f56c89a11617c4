/*
 * Tests the connect and share activities against a local upload server. Before each test, the
 * AndroidKeyStore security provider is replaced by one whose key store and AES key generator share
 * the static keys map. login fills in the connect screen, ticks remember and taps login. share
 * runs tasks inline, writes a 400 by 960 photo and opens the share activity with the intent that
 * login returned. Remembered credentials must survive in Preferences without the password showing
 * as plain text.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.EditText;
import android.widget.TextView;

import java.io.*;
import java.nio.file.Files;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import javax.crypto.*;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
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
	/**
	 * Keys are stored by alias and nothing removes them, so keys made in earlier tests in the same
	 * JVM stay readable.
	 */
	static final Map<String, Key> keys = new HashMap<String, Key>();

	/** The device's key store, which Robolectric lacks: it keeps the AES keys that DeviceKeyMaker makes. */
	public static class DeviceKeys extends KeyStoreSpi
	{
		/**
		 * Only lookup and alias checks work; every other operation does nothing or returns null, 0
		 * or false, so keys enter only through DeviceKeyMaker.
		 */
		public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
		public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
		public void engineLoad(InputStream in, char[] password) {}
		public Certificate[] engineGetCertificateChain(String alias) { return null; }
		public Certificate engineGetCertificate(String alias) { return null; }
		public Date engineGetCreationDate(String alias) { return null; }
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {}
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
		public void engineSetCertificateEntry(String alias, Certificate certificate) {}
		public void engineDeleteEntry(String alias) {}
		public Enumeration<String> engineAliases() { return null; }
		public int engineSize() { return 0; }
		public boolean engineIsKeyEntry(String alias) { return false; }
		public boolean engineIsCertificateEntry(String alias) { return false; }
		public String engineGetCertificateAlias(Certificate certificate) { return null; }
		public void engineStore(OutputStream out, char[] password) {}
	}

	/**
	 * Registered as KeyGenerator.AES: it takes the alias from the KeyGenParameterSpec passed to
	 * init and stores each new key under it, so that init must come before engineGenerateKey.
	 */
	public static class DeviceKeyMaker extends KeyGeneratorSpi
	{
		String alias;
		protected void engineInit(SecureRandom random) {}
		protected void engineInit(int size, SecureRandom random) {}
		/**
		 * Any spec other than KeyGenParameterSpec makes this cast throw ClassCastException.
		 */
		protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
		protected SecretKey engineGenerateKey()
		{
			// 16 random bytes make a 128-bit AES key.
			SecretKey key = new SecretKeySpec(new SecureRandom().generateSeed(16), "AES");
			keys.put(alias, key);
			return key;
		}
	}

	@Before
	public void installDeviceKeys()
	{
		// Removal comes first because addProvider returns -1 and adds nothing while a provider
		// with that name is installed.
		Security.removeProvider("AndroidKeyStore");
		// The instance initializer maps each service type to a class name, which the security
		// framework instantiates by reflection; both classes are therefore public static with
		// no-argument constructors.
		Security.addProvider(new Provider("AndroidKeyStore", "1", "") {{
			put("KeyStore.AndroidKeyStore", DeviceKeys.class.getName());
			put("KeyGenerator.AES", DeviceKeyMaker.class.getName());
		}});
	}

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

	/**
	 * Returns the intent the connect screen starts, or null if it starts none. Remember is clicked
	 * once, and the test expects it to be ticked afterwards.
	 */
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
		// TestSupport.runTasksInline is set before either activity starts.
		TestSupport.runTasksInline();
		TestSupport.writePhoto("bird", 400, 960);
		return Robolectric.buildActivity(mTwitterShareActivity.class, login("secret")).setup().get();
	}

	@Test
	public void connectOpensTheShareScreen()
	{
		// An empty password starts nothing and shows the twitter_notice message.
		assertNull(login(""));
		assertEquals(RuntimeEnvironment.getApplication().getString(ResourceIds.stringId("twitter_notice")), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Intent intent = login("secret");
		assertEquals(mTwitterShareActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ann", intent.getStringExtra("username"));
		assertEquals("secret", intent.getStringExtra("password"));
		assertTrue(intent.getBooleanExtra("remember", false));

		// With credentials remembered in Preferences, the connect screen forwards them at once and
		// finishes without input.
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
		// The upload server on port 8090 writes uploads into this temporary folder, where the test
		// reads them back.
		File folder = Files.createTempDirectory("uploads").toFile();
		UploadServer server = new UploadServer(8090, folder);
		server.start();
		try
		{
			Activity share = share();
			assertEquals("ann", text(share, "accountName"));
			// 110 characters show 0 left, never a negative count; "Hi" then leaves 100 of the
			// starting 102.
			assertEquals("102 characters left", text(share, "charactersTextView"));
			type(share, "messageEditText", "x".repeat(110));
			assertEquals("0 characters left", text(share, "charactersTextView"));
			type(share, "messageEditText", "Hi");
			assertEquals("100 characters left", text(share, "charactersTextView"));
			share.findViewById(ResourceIds.viewId("postButton")).performClick();
			TestSupport.idle();
			assertTrue(share.isFinishing());
			// The first upload is numbered 1. 1.txt holds the account name, a newline and the
			// message with its suffix; the photo is sent as the 480-high _s copy of the 960-high
			// bird photo.
			assertEquals("ann\nHi (shared from Photo Booth)", Files.readString(new File(folder, "1.txt").toPath()));
			assertEquals(480, BitmapFactory.decodeFile(new File(folder, "1-bird_s.jpg").getPath()).getHeight());
			assertTrue(prefs().isTwitterRemembered());
			assertEquals("secret", prefs().getTwitterPassword());
			// Preferences returns the password, but the raw preferences file must not contain it
			// as text.
			assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("booth_preferences", 0).getAll().toString().contains("secret"));
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void failedPostShowsTheReasonThenCloses() throws Exception
	{
		// No server listens here, so the post fails. The dialog must mention "refused", and the
		// activity stays open until the negative button is pressed.
		Activity share = share();
		share.findViewById(ResourceIds.viewId("postButton")).performClick();
		TestSupport.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("refused"));
		assertFalse(share.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		assertTrue(share.isFinishing());
		// A failed post leaves remember unset.
		assertFalse(prefs().isTwitterRemembered());
	}

	@Test
	public void disconnectForgetsTheCredentials() throws Exception
	{
		Activity share = share();
		prefs().setTwitterUsername("ann");
		prefs().setTwitterRemembered(true);
		// decoButton clears remember and the username, then finishes.
		share.findViewById(ResourceIds.viewId("decoButton")).performClick();
		assertTrue(share.isFinishing());
		assertFalse(prefs().isTwitterRemembered());
		assertNull(prefs().getTwitterUsername());
	}
}
