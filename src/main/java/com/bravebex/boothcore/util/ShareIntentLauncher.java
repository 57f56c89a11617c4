/*
 * Does its work in the constructor, so building an instance starts the share chooser at once. The
 * file goes as a file Uri with the given MIME type, and the chooser has no title.
 */
package com.bravebex.boothcore.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Offers a file to the apps that can share it.
 */
public final class ShareIntentLauncher
{
	public ShareIntentLauncher(Activity activity, String path, String mimeType)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(mimeType);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(shareIntent, null));
	}
}
