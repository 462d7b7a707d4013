/*
 * Checks what MainActivity sets up at start: a full-screen window, the save file, the game and
 * font references in VarsLocal, and the share folder. It also checks that values written into the
 * save file before start come back in Vars and BaseGame.levels.
 */
package com.pelvevan.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;

import java.io.File;

public class StartTest extends GameTest
{
	@Test
	public void startsFullScreenWithSaveFileFontAndShareFolder()
	{
		start();
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(new File(SAVE).exists());
		assertSame(game, VarsLocal.game);
		assertNotNull(VarsLocal.txtFace);
		assertTrue(new File(activity.filePath).isDirectory());
		assertEquals(0, Vars.screenState);
	}
	
	@Test
	public void createLoadsSavedProgress() throws Exception
	{
		saved("update highscore set score = ?", "4321");
		sql("update levels set locked = ? where _id = ?", "0", 3);
		sql("update soundtype set sound = ?", "0");
		sql("update inapp set paymentid = ?", "token-1");
		start();
		assertEquals(4321, Vars._curHiscore);
		// Level rows start at _id 1, so the row with _id 3 fills levels[2]. levels[1] keeps its
		// saved lock.
		assertEquals(0, BaseGame.levels[2]);
		assertEquals(1, BaseGame.levels[1]);
		assertEquals(0, Vars.SoundType);
		// A saved payment token is loaded as PowerPack 1.
		assertEquals(1, Vars.PowerPack);
	}
}
