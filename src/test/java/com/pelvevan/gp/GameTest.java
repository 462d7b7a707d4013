package com.pelvevan.gp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.pelvevan.gp.stubs.GLStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts MainActivity as Android does and plays the GL thread's part: surface changed once, then
 * one onDrawFrame per frame. Touches are in the 1200 by 1920 screen's pixels.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	static final String SAVE = "/data/data/com.pelvevan.gp/save.db";
	MainActivity activity;
	AndroidGraphics graphics;
	GL10 gl;
	BaseGame game;
	
	@Before
	public void clearSave()
	{
		new File(SAVE).getParentFile().mkdirs();
		new File(SAVE).delete();
	}
	
	/** Puts the shipped save file in place and changes it before the game starts. */
	static void saved(String sql, Object... args) throws Exception
	{
		Files.copy(new File("src/main/assets/save.db").toPath(), new File(SAVE).toPath(), StandardCopyOption.REPLACE_EXISTING);
		sql(sql, args);
	}
	
	static void sql(String sql, Object... args)
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(SAVE, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql, args);
		db.close();
	}
	
	static String query(String sql, String... args)
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(SAVE, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, args);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}
	
	void start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object stand = GLStandIn.create();
		Gdx.gl = Gdx.gl20 = (GL20) stand;
		gl = (GL10) stand;
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceChanged(gl, 1200, 1920);
		frames(1);
		game = activity.game;
	}
	
	void frames(int n)
	{
		for (int i = 0; i < n; i++)
			graphics.onDrawFrame(gl);
	}
	
	void touch(float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}
	
	void touch(DisplayObj control)
	{
		touch(control.x + control.width / 2, control.y + control.height / 2);
	}
	
	void touch(pipe p)
	{
		touch(p.x + BaseGame.pWidth / 2, p.y + BaseGame.pHeight / 2);
		frames(12); // a quarter turn takes ten frames
	}
	
	pipe find(int type)
	{
		for (pipe[] row : game.grid)
			for (pipe p : row)
				if (p.type == type)
					return p;
		return null;
	}
	
	/** Turns every pipe of the path right by touches. */
	void solve()
	{
		for (pipe p : game.path)
			while (game.opens(p.type, p.rotate) != game.opens(p.type, p.dir))
				touch(p);
	}
	
	/** Runs frames until the water has stopped or spilled. */
	void flow()
	{
		for (int i = 0; i < 2000 && BaseGame.animating && !Vars.gameend; i++)
			frames(1);
	}
}
