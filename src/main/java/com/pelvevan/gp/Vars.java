/*
 * Holds the game's shared tuning constants and live state as public static fields that any class
 * reads and writes directly, with no locking or ownership rules. reset() returns a handful of
 * session fields to fixed values and leaves every other field as it is.
 */
package com.pelvevan.gp;

public class Vars 
{
	public static float basespeed = 800.0f;
	public static float startspeed = 300.0f;
	public static float limitspeed = 800;
	public static float limitelementspace = 350;
	public static float baseelementspace = 700;
	/**
	 * Copied from basespeed once, when the class loads; later changes to basespeed do not reach
	 * it.
	 */
	public static float speed = Vars.basespeed;
	public static float speeddive = 100.0f;
	public static float amountdive = 100.0f;
	public static int helpwidth = 1005;
	public static int helpheight = 1517;
	/**
	 * Base layout size of 1200 by 1920; pipe drawing flips y against baseheight, so a tile 150
	 * high at y 300 is drawn at 1920 - 150 - 300 = 1470.
	 */
	public static int basewidth = 1200;
	public static int baseheight = 1920;
	public static int masterwidth = 1200;
	public static int masterheight = 1920;
	/**
	 * Zero until some code assigns the actual screen size.
	 */
	public static int width;
	public static int height;
	public static float gravity = 50;
	public static float elastic = 0.15f;
	public static float power = 5f;
	public static float powerx = 5f;
	public static float vx;
	public static float vy;
	public static float powerlimit = 2000;
	public static float powerlimitx = 2000;
	public static float powerlimitbase = 2000;
	public static float powerlimitxbase = 2000;
	public static int gameState = 0;
	public static int screenState = 0;
	public static float elementspace = 150f;
	public static int animationState = 0;
	public static float ollyspace = 350f;
	public static float limitTop = 180f;
	public static float limitright =180f;
	public static int spacePos = 0;
	public static boolean topGen = true;
	public static boolean rightGen = true;
	public static float sectionWidth = 400f;
	public static float AmountLimit = 650f;
	public static int LastCtr = 0;
	/**
	 * Three slots, all zero at start.
	 */
	public static int[] elementLast = new int[3];
	public static int ControlType = 0;
	public static int SoundType = 1;
	public static int PowerPack = 0;
	public static int Lives = 1;
	public static int GreenBattery = 0;
	public static int BonusInterval = 0;
	public static float BonusDuration = 0;
	public static float PackDuration = 0;
	public static int PackInterval = 0;
	public static boolean BonusAdd = false;
	public static boolean PackAdd = false;
	public static float FastCtr = 0;
	public static int BatteryType = 0;
	public static int Level = 1;
	public static boolean ShowXtraLife = false;
	public static boolean ShowXtraPoints = false;
	public static boolean ShowLevelUp = false;
	public static int BonusType = 0;
	public static int LastBonus = -1;
	public static int BonusIndex = 0;
	public static int LoadingInt = 0;
	public static float scalex = 1f;
	public static float scaley = 1f;
	public static float scalerevx = 1f;
	public static float scalerevy = 1f;
	public static float scalebase = 1f;
	public static float deltatime = 0.019f;
	public static float basedeltatime = 0.020f;
	public static boolean DontDraw = false;
	public static boolean shouldRetain;
	public static float ableAdjust = 250.0f;
	public static int direction = 0;
	public static int lastPosition = -1;
	public static float ableY= 1.0f;

	public static float _width = 0;
	public static int _xAdj = 0;
	public static int _yAdj = 0;
	public static float _height = 0;
	public static float _touchOffset = 0;


	public static int _curLevel = 1;
	public static boolean shouldReset = false;
	/**
	 * Separate from VarsLocal.inapp; the billing activity clears the VarsLocal flag, not this one.
	 */
	public static boolean inapp = false;
	public static int _curMoves = 0;
	public static int _curMin = 0;
	public static int _curSec = 0;
	/**
	 * Kept as text in mm:ss form, starting at three minutes.
	 */
	public static String _curTime = "03:00";
	public static int _curHiscore = 0;
	public static boolean isStarted = false;
	public static boolean isSoundOn = true;
	public static int _curScore = 0;
	public static boolean _isPaused = false;
	public static boolean gameend = false;
	public static int levelIAP = 4;
	
	/**
	 * Sets the level to 0 rather than the initial 1, zeroes score, high score, moves and touch
	 * offset, clears the started and reset flags, and turns sound on; timer, pause, end and
	 * scaling fields are left alone.
	 */
	public static void reset() 
	{
		_touchOffset = 0;
		_curLevel = 0;
		shouldReset = false;
		Vars._curScore = 0;
		Vars._curHiscore = 0;
		Vars._curMoves = 0;
		Vars.isStarted = false;
		Vars.isSoundOn = true;
	}
}
