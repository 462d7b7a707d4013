/*
 * Shares a saved best score of 4321 through the chooser dialog. Four apps are registered for
 * plain-text sends, the share button opens a list with one row per app, and choosing a row starts
 * a send to that app. The first app gets a link whose ref parameter carries the score, the second
 * gets text only, and the others get a JPEG of the share page with the score drawn on it.
 */
package com.pelvevan.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * Native graphics mode makes Bitmap decoding give real pixels, which the image test compares.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends GameTest
{
	/**
	 * Each name serves as both label and package, so every chooser row and started intent can be
	 * matched back to its app.
	 */
	static final String[] APPS = { "com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.example.mail" };
	AlertDialog chooser;
	
	@Before
	public void shareHighScore() throws Exception
	{
		saved("update highscore set score = ?", "4321");
		start();
		for (String app : APPS)
		{
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Share";
			info.nonLocalizedLabel = app;
			// Registered for a plain-text ACTION_SEND, which is the query whose answers fill the
			// chooser's four rows.
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
		}
		touch(game.shareButton);
		// Runs the main looper's pending work before reading the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(APPS.length, chooser.getListView().getAdapter().getCount());
	}
	
	Intent choose(int app)
	{
		// Builds a fresh row through the adapter, with a null convertView, to check the label
		// before clicking it.
		TextView label = (TextView) chooser.getListView().getAdapter().getView(app, null, chooser.getListView()).findViewById(R.id.text1);
		assertEquals(APPS[app], label.getText().toString());
		shadowOf(chooser).clickOnItem(app);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(APPS[app], share.getComponent().getPackageName());
		return share;
	}
	
	@Test
	public void facebookGetsTheScoreLink()
	{
		String text = choose(0).getStringExtra(Intent.EXTRA_TEXT);
		String ref = text.substring(text.indexOf("&ref=") + 5);
		// The ref value, decoded from Base64 twice, must give back the score.
		assertEquals("4321", new String(Base64.decode(Base64.decode(ref, Base64.DEFAULT), Base64.DEFAULT)));
	}
	
	@Test
	public void whatsappGetsTheScoreText()
	{
		Intent share = choose(1);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("scored 4321 "));
		// This app gets text alone, with no image stream.
		assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
	}
	
	@Test
	public void otherAppsGetTheScoreDrawnOnTheSharePage() throws Exception
	{
		Intent share = choose(3);
		assertEquals("image/jpeg", share.getType());
		File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("Score.jpg", image.getName());
		Bitmap drawn = BitmapFactory.decodeFile(image.getPath());
		Bitmap page = BitmapFactory.decodeStream(activity.getAssets().open("sharepage.jpg"));
		int changed = 0;
		// Counts pixels in a box of the page whose low byte, the blue channel, differs from the
		// blank page by more than 60. More than 100 such pixels show that the score was drawn
		// there.
		for (int x = 45; x < 230; x++)
			for (int y = 120; y < 201; y++)
				if (Math.abs((drawn.getPixel(x, y) & 0xff) - (page.getPixel(x, y) & 0xff)) > 60)
					changed++;
		assertTrue(changed > 100);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("4321"));
	}
}
