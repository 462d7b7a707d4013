/*
 * Presses the hint button in level 1 without the power pack, builds the purchase activity that
 * MainActivity starts, and feeds its result back. One test returns with nothing bought. The other
 * first hands the activity an inventory holding the hints SKU. Both check Vars.PowerPack, the
 * inapp table of the save file, and what a later hint touch does.
 */
package com.pelvevan.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvevan.gp.util.IabResult;
import com.pelvevan.gp.util.Inventory;
import com.pelvevan.gp.util.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class BuyHintsTest extends GameTest
{
	/** Plays a level, asks for a hint without the pack and returns the purchase screen it starts. */
	TestList askForHint()
	{
		start();
		touch(game.levelButtons[0]);
		touch(game.hintButton);
		assertTrue(BaseGame.isgamePaused);
		// Robolectric records activities started for a result instead of running them, so 548
		// builds the purchase activity by hand from the recorded intent.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1890, started.requestCode);
		assertEquals(TestList.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(TestList.class, started.intent).setup().get();
	}
	
	void returnFrom(TestList purchase)
	{
		assertTrue(purchase.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
		// Hands the finished purchase activity's result to MainActivity, as Android would when it
		// closes.
		shadowOf(activity).receiveResult(purchase.getIntent(), shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
		frames(1);
	}
	
	@Test
	public void unpaidPurchaseKeepsHintsLocked()
	{
		TestList purchase = askForHint();
		returnFrom(purchase);
		assertFalse(BaseGame.isgamePaused);
		assertEquals(0, Vars.PowerPack);
		assertEquals("", query("select paymentid from inapp"));
		touch(game.hintButton);
		// With the pack still not bought, a second hint starts the purchase screen again.
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
	}
	
	@Test
	public void paidPurchaseStoresTokenAndHintTurnsAPipeRight()
	{
		TestList purchase = askForHint();
		// The store's part, played by the test: the inventory holds a bought pack.
		Inventory bought = new Inventory()
		{
			@Override
			public Purchase getPurchase(String sku)
			{
				return sku.equals(TestList.SKU_HINTS) ? new Purchase(sku, "token-42", sku) : null;
			}
		};
		// Calls the activity's inventory listener directly, as the store would after a query. This
		// way the token is saved before the activity returns.
		purchase.mGotInventoryListener.onQueryInventoryFinished(new IabResult(0, "OK"), bought);
		assertEquals("token-42", query("select paymentid from inapp"));
		returnFrom(purchase);
		assertEquals(1, Vars.PowerPack);
		
		pipe first = game.path.get(0);
		// Every path pipe of level 1 starts turned wrong, so the first differs before the hint.
		// The hint turns only that one right, which leaves the second still wrong.
		assertTrue(game.opens(first.type, first.rotate) != game.opens(first.type, first.dir));
		touch(game.hintButton);
		assertEquals(game.opens(first.type, first.dir), game.opens(first.type, first.rotate));
		assertTrue(game.opens(game.path.get(1).type, game.path.get(1).rotate) != game.opens(game.path.get(1).type, game.path.get(1).dir));
		// Once the pack is owned, a hint starts no purchase screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
