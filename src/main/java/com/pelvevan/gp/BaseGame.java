package com.pelvevan.gp;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Random;

/**
 * The game: a level screen, then a grid of pipes that the player turns until the water runs from
 * the valve to the end pipe. Places count y down from the top of the Vars.basewidth by
 * Vars.baseheight world. Progress goes to the host through GameEventListener.
 */
public class BaseGame extends InputAdapter implements ApplicationListener
{
	public static final int LEVELS = 12; // one per row of the save file's levels table
	public static final int ROWS = 7;
	public static final int COLS = 5;
	// Sides in clockwise order, so a quarter turn moves each opening one place on.
	static final String SIDES = "urdl";
	
	public static boolean isgamePaused = false;
	public static boolean animating = false;
	public static float pWidth = Vars.basewidth / COLS;
	public static float pHeight = pWidth;
	public static Sprite[] pipeanimation;
	public static SpriteBatch batch;
	public static int[] levels = new int[LEVELS];
	
	// Per type: its base image, and the sides it opens to unturned, one bit each in SIDES order.
	// 0 straight, 1 valve, 2 end pipe, 3 corner.
	public int[][] pipeTypes = { {0, 5}, {1, 4}, {2, 1}, {3, 3} };
	
	public pipe[][] grid;
	// The pipes between the valve and the end pipe; pipe.dir holds the rotation that passes the water.
	public ArrayList<pipe> path = new ArrayList<pipe>();
	public float gridTop = Vars.baseheight - ROWS * pHeight;
	
	GameEventListener listener;
	OrthographicCamera camera;
	BitmapFont font;
	Sound turnSound, waterSound;
	Texture button, on, off, locked;
	DisplayObj[] levelButtons = new DisplayObj[LEVELS];
	DisplayObj soundButton = control(0, 100, 1600, 450, 200);
	DisplayObj shareButton = control(0, 650, 1600, 450, 200);
	DisplayObj pauseButton = control(0, 20, 20, 360, 200);
	DisplayObj hintButton = control(0, 400, 20, 360, 200);
	DisplayObj retryButton = control(0, 350, 860, 500, 200);
	
	public BaseGame(GameEventListener gameListener)
	{
		listener = gameListener;
		VarsLocal.game = this;
		for (int i = 0; i < LEVELS; i++)
			levelButtons[i] = control(i + 1, 105 + (i % 3) * 345, 300 + (i / 3) * 300, 300, 200);
	}
	
	static DisplayObj control(int type, float x, float y, int width, int height)
	{
		DisplayObj o = new DisplayObj(type, width, height, 0);
		o.x = x;
		o.y = y;
		return o;
	}
	
	public static void SetHighScore(int highscore)
	{
		Vars._curHiscore = highscore;
	}
	
	public static void SetLevels(int[] locks)
	{
		levels = locks;
	}
	
	public static void SetSound(int soundtype)
	{
		Vars.SoundType = soundtype;
	}
	
	public static void SetPowerPack(int powerpack)
	{
		Vars.PowerPack = powerpack;
	}
	
	@Override
	public void create()
	{
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Vars.basewidth, Vars.baseheight);
		batch = new SpriteBatch();
		font = new BitmapFont();
		font.getData().setScale(4);
		// 0 to 3 are the types' base images, 9 to 44 water frames and 45 the valve's wheel.
		pipeanimation = new Sprite[46];
		for (int i = 0; i < pipeanimation.length; i++)
			if (i < pipeTypes.length || i >= 9)
				pipeanimation[i] = new Sprite(new Texture("pipes/" + i + ".png"));
		button = new Texture("ui/button.png");
		on = new Texture("ui/on.png");
		off = new Texture("ui/off.png");
		locked = new Texture("ui/locked.png");
		turnSound = Gdx.audio.newSound(Gdx.files.internal("turn.wav"));
		waterSound = Gdx.audio.newSound(Gdx.files.internal("water.wav"));
		
		Vars.screenState = 0;
		Vars.gameend = false;
		Vars.inapp = false;
		isgamePaused = false;
		animating = false;
		Gdx.input.setInputProcessor(this);
		listener.GetData();
	}
	
	@Override
	public void resize(int width, int height)
	{
	}
	
	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0.08f, 0.1f, 0.16f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		if (Vars.screenState == 0)
			drawLevels();
		else
			drawPlay();
		batch.end();
	}
	
	void drawLevels()
	{
		text("SELECT LEVEL", 0, 120, Vars.basewidth);
		for (DisplayObj b : levelButtons)
			drawControl(b, levels[b.type - 1] == 0 ? button : locked, String.valueOf(b.type));
		text("BEST " + Vars._curHiscore, 0, 1480, Vars.basewidth);
		drawControl(soundButton, Vars.SoundType == 1 ? on : off, Vars.SoundType == 1 ? "SOUND ON" : "SOUND OFF");
		drawControl(shareButton, button, "SHARE");
	}
	
	void drawPlay()
	{
		if (!isgamePaused && !Vars.gameend)
			for (pipe[] row : grid) // a finished level swaps grid, not this array
				for (pipe p : row)
				{
					if (p.rotating)
						p.Rotate();
					if (p.waterflow)
						p.Animate();
				}
		for (pipe[] row : grid)
			for (pipe p : row)
				p.Draw();
		
		drawControl(pauseButton, isgamePaused ? on : button, isgamePaused ? "GO" : "PAUSE");
		drawControl(hintButton, Vars.PowerPack == 1 ? button : locked, "HINT");
		text("LEVEL " + Vars._curLevel, 780, 30, 400);
		text("MOVES " + Vars._curMoves, 780, 95, 400);
		text("SCORE " + Vars._curScore, 780, 160, 400);
		if (isgamePaused)
			text("PAUSED", 0, 780, Vars.basewidth);
		if (Vars.gameend)
		{
			text("WATER SPILLED", 0, 780, Vars.basewidth);
			drawControl(retryButton, on, "RETRY");
		}
	}
	
	void text(String s, float x, float y, float width)
	{
		font.draw(batch, s, x, Vars.baseheight - y, width, Align.center, false);
	}
	
	void drawControl(DisplayObj o, Texture t, String word)
	{
		batch.draw(t, o.x, Vars.baseheight - o.y - o.height, o.width, o.height);
		text(word, o.x, o.y + (o.height - font.getCapHeight()) / 2, o.width);
	}
	
	static boolean hit(DisplayObj o, float x, float y)
	{
		return x >= o.x && x < o.x + o.width && y >= o.y && y < o.y + o.height;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int mouseButton)
	{
		Vector3 touch = camera.unproject(new Vector3(screenX, screenY, 0));
		float x = touch.x;
		float y = Vars.baseheight - touch.y;
		if (Vars.screenState == 0)
		{
			for (DisplayObj b : levelButtons)
				if (hit(b, x, y) && levels[b.type - 1] == 0)
				{
					Vars._curScore = 0;
					startLevel(b.type);
				}
			if (hit(soundButton, x, y))
			{
				Vars.SoundType = 1 - Vars.SoundType;
				listener.SetSound(Vars.SoundType);
			}
			if (hit(shareButton, x, y))
				listener.ShareScore(Vars._curHiscore);
		}
		else if (Vars.gameend)
		{
			if (hit(retryButton, x, y))
			{
				startLevel(Vars._curLevel);
				listener.StartAgain();
			}
		}
		else if (hit(pauseButton, x, y))
		{
			isgamePaused = !isgamePaused;
			if (isgamePaused)
				listener.PauseGame();
			else
				listener.StartAgain();
		}
		else if (!isgamePaused && !animating)
		{
			if (hit(hintButton, x, y))
				Hint();
			else
				for (pipe[] row : grid)
					for (pipe p : row)
						if (p.hitTest(x, y))
							turn(p);
		}
		return true;
	}
	
	void turn(pipe p)
	{
		if (p.type == 2) // the end pipe stays as it is
			return;
		p.erotate = p.erotate + 90;
		p.rotating = true;
		animating = true;
		if (p.type != 1)
			Vars._curMoves++;
		play(turnSound);
	}
	
	void play(Sound s)
	{
		if (Vars.SoundType == 1)
			s.play();
	}
	
	/**
	 * The sides a pipe of this type opens to at this rotation, one bit each in SIDES order.
	 */
	int opens(int type, float rotate)
	{
		int m = pipeTypes[type][1];
		int k = turns(rotate);
		return ((m << k) | (m >> (4 - k))) & 15;
	}
	
	static int turns(float rotate)
	{
		return Math.round(rotate / 90) % 4;
	}
	
	void startLevel(int level)
	{
		Vars._curLevel = level;
		Vars._curMoves = 0;
		Vars.gameend = false;
		Vars.screenState = 1;
		isgamePaused = false;
		animating = false;
		
		// The level's path: down from the valve, across each middle row, down again to the end pipe.
		Random rnd = new Random(level);
		grid = new pipe[ROWS][COLS];
		path.clear();
		int col = rnd.nextInt(COLS);
		place(0, col, 1, 0);
		for (int row = 1; row < ROWS - 1; row++)
		{
			int to = rnd.nextInt(COLS);
			int step = Integer.signum(to - col);
			int in = 0;
			for (int c = col; ; c += step)
			{
				int out = c == to ? 2 : (step > 0 ? 1 : 3);
				int mask = (1 << in) | (1 << out);
				int type = (mask == 5 || mask == 10) ? 0 : 3;
				int k = 0;
				while (opens(type, k * 90) != mask)
					k++;
				// Each starts turned wrong: a straight one by a quarter turn, a corner by one to three.
				int wrong = type == 0 ? 1 : 1 + rnd.nextInt(3);
				pipe p = place(row, c, type, ((k + wrong) % 4) * 90);
				p.dir = k * 90;
				path.add(p);
				if (c == to)
					break;
				in = (out + 2) % 4;
			}
			col = to;
		}
		place(ROWS - 1, col, 2, 0);
		for (int row = 0; row < ROWS; row++)
			for (int c = 0; c < COLS; c++)
				if (grid[row][c] == null)
					place(row, c, rnd.nextBoolean() ? 0 : 3, rnd.nextInt(4) * 90);
	}
	
	pipe place(int row, int col, int type, float rotation)
	{
		pipe p = new pipe(type, this);
		p.ycoor = row;
		p.xcoor = col;
		p.x = col * pWidth;
		p.y = gridTop + row * pHeight;
		p.rotate = rotation;
		p.erotate = rotation;
		grid[row][col] = p;
		return p;
	}
	
	/**
	 * Water arrives at the cell (row, col) from its side `from`. An open pipe there fills, then
	 * pipe.Animate passes the water on through nextFlow; anything else spills it.
	 */
	public void checkNextPipe(int row, int col, String from)
	{
		pipe p = (row >= 0 && row < ROWS && col >= 0 && col < COLS) ? grid[row][col] : null;
		int in = SIDES.indexOf(from);
		int open = (p == null || p.type == 1) ? 0 : opens(p.type, p.rotate);
		if ((open & (1 << in)) == 0)
		{
			GameOver();
			return;
		}
		int out = Integer.numberOfTrailingZeros(open & ~(1 << in)); // 32 at the end pipe
		p.nextFlow = out < 4 ? SIDES.substring(out, out + 1) : "";
		int side = (in - turns(p.rotate) + 4) % 4; // the side unturned
		if (p.type == 0)
		{
			p.curimg = side == 0 ? 50 : 68;
			p.eimg = p.curimg + 17;
		}
		else if (p.type == 3)
		{
			p.curimg = side == 0 ? 123 : 132;
			p.eimg = p.curimg + 8;
		}
		else
		{
			// the end pipe fills to its middle: the first half of a straight pipe's frames
			p.curimg = 50;
			p.eimg = 58;
		}
		p.waterflow = true;
		play(waterSound);
	}
	
	void GameOver()
	{
		Vars.gameend = true;
		animating = false;
		listener.GameOver();
	}
	
	public void computeScore()
	{
		Vars._curScore += Math.max(100, 1000 - 20 * Vars._curMoves);
		if (Vars._curScore > Vars._curHiscore)
		{
			Vars._curHiscore = Vars._curScore;
			listener.SetHighScore(Vars._curScore);
		}
	}
	
	public void animLevel()
	{
		if (Vars._curLevel < LEVELS)
		{
			levels[Vars._curLevel] = 0;
			listener.updateLevel(Vars._curLevel + 1);
			startLevel(Vars._curLevel + 1);
		}
		else
			Vars.screenState = 0;
	}
	
	/**
	 * With the power pack, turns the first wrongly turned pipe of the path right; without it, asks
	 * the host to sell the pack and waits in pause until resume().
	 */
	void Hint()
	{
		if (Vars.PowerPack != 1)
		{
			Vars.inapp = true;
			isgamePaused = true;
			listener.CheckPowerPack();
			return;
		}
		for (pipe p : path)
			if (opens(p.type, p.rotate) != opens(p.type, p.dir))
			{
				p.rotate = p.dir;
				p.erotate = p.dir;
				return;
			}
	}
	
	public boolean CheckBack()
	{
		if (Vars.screenState == 0)
			return false;
		Vars.screenState = 0;
		Vars.gameend = false;
		isgamePaused = false;
		animating = false;
		return true;
	}
	
	@Override
	public void pause()
	{
	}
	
	@Override
	public void resume()
	{
		if (Vars.inapp)
		{
			Vars.inapp = false;
			isgamePaused = false;
		}
	}
	
	@Override
	public void dispose()
	{
		batch.dispose();
		font.dispose();
		turnSound.dispose();
		waterSound.dispose();
		for (Sprite s : pipeanimation)
			if (s != null)
				s.getTexture().dispose();
		button.dispose();
		on.dispose();
		off.dispose();
		locked.dispose();
	}
}
