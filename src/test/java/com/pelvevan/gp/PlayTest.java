/*
 * Plays level 1 through the real activity and checks the Vars state and the save file rows that
 * MainActivity writes. The tests cover solving the path and opening the valve, spilling water, the
 * sound switch, pause and the back key. startLevel seeds its Random with the level number, so the
 * path and its wrong turns are the same on every run.
 */
package com.pelvevan.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.audio.Sound;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class PlayTest extends GameTest
{
	@Test
	public void solvedLevelScoresKeepsHighScoreAndOpensNextLevel()
	{
		start();
		touch(game.levelButtons[0]);
		assertEquals(1, Vars.screenState);
		solve();
		// The valve has type 1, and turn counts no move for it.
		touch(find(1));
		// Reaching level 2 means the end pipe filled and animLevel started the next level.
		flow();
		assertFalse(Vars.gameend);
		assertEquals(2, Vars._curLevel);
		// computeScore adds 1000 less 20 per move, but never less than 100, so the score is
		// positive.
		assertTrue(Vars._curScore > 0);
		assertEquals(String.valueOf(Vars._curScore), query("select score from highscore"));
		// animLevel with _curLevel 1 clears levels[1], the lock of level 2, stored in the row with
		// _id 2. Level 3 stays locked.
		assertEquals("0", query("select locked from levels where _id = ?", "2"));
		assertEquals("1", query("select locked from levels where _id = ?", "3"));
		
		// Back from play returns to the level screen, where the second button now starts level 2.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		touch(game.levelButtons[1]);
		assertEquals(1, Vars.screenState);
		assertEquals(2, Vars._curLevel);
	}
	
	@Test
	public void lockedLevelDoesNotStart()
	{
		start();
		touch(game.levelButtons[1]);
		assertEquals(0, Vars.screenState);
	}
	
	@Test
	public void spilledWaterEndsTheGameAndRetryReplaysTheLevel()
	{
		start();
		touch(game.levelButtons[0]);
		touch(find(0));
		assertEquals(1, Vars._curMoves); // the tap turned that pipe alone
		touch(find(1));
		// The path pipes are still turned wrong, so the water spills and GameOver sets gameend.
		flow();
		assertTrue(Vars.gameend);
		touch(game.retryButton);
		assertFalse(Vars.gameend);
		assertEquals(1, Vars._curLevel);
		assertEquals(0, Vars._curMoves);
		// startLevel rebuilds the grid from the same seed, so the valve is back at rotation 0 and
		// the move count is zero.
		assertEquals(0, find(1).rotate, 0);
	}
	
	@Test
	public void soundOffIsSavedAndPlaysNothing()
	{
		start();
		int[] plays = { 0 };
		// A proxy Sound counts play calls. Methods returning long get 0L, because returning null
		// there would fail to unbox.
		game.turnSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play"))
						plays[0]++;
					return method.getReturnType() == long.class ? 0L : null;
				});
		touch(game.levelButtons[0]);
		touch(find(0));
		assertEquals(1, plays[0]);
		
		assertTrue(game.CheckBack());
		touch(game.soundButton);
		// The switch flips SoundType from 1 to 0, so the next turn plays nothing and the count
		// stays at 1.
		assertEquals("0", query("select sound from soundtype"));
		touch(game.levelButtons[0]);
		touch(find(0));
		assertEquals(1, plays[0]);
	}
	
	@Test
	public void pauseStopsTheWaterUntilGoingOn()
	{
		start();
		touch(game.levelButtons[0]);
		solve();
		touch(find(1));
		pipe wet = game.path.stream().filter(p -> p.waterflow).findFirst().get();
		touch(game.pauseButton);
		// While paused, drawPlay skips Animate, so the filling pipe's frame index stays the same
		// over 50 frames.
		int frame = wet.curimg;
		frames(50);
		assertEquals(frame, wet.curimg);
		touch(game.pauseButton);
		flow();
		assertEquals(2, Vars._curLevel);
	}
	
	@Test
	public void backLeavesPlayThenFinishesOnTheLevelScreen()
	{
		start();
		touch(game.levelButtons[0]);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// In play, the back key is handled and only returns to the level screen. There CheckBack
		// returns false, and the second press finishes the activity.
		assertTrue(activity.dispatchKeyEvent(back));
		assertEquals(0, Vars.screenState);
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
	}
}
