/*
 * Hosts the libGDX game inside an Android activity and acts as its GameEventListener, carrying
 * game events over to platform work. onCreate copies a bundled SQLite file into the app's data
 * directory, starts BaseGame, loads a typeface and creates an external folder. GetData pushes the
 * saved high score, level locks, sound setting and power-pack flag into BaseGame's static setters,
 * and SetHighScore, updateLevel and SetSound write them back. Requests that touch the UI are
 * posted to Handlers, so ShareUi runs on the activity's thread. Sharing draws the score onto an
 * asset image, saves it as a JPEG and sends it to the app the user picks.
 */
package com.pelvevan.gp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MainActivity extends AndroidApplication implements GameEventListener 
{ 
	/**
	 * Holds the score as decimal text. ShareScore sets it before posting to uiCallback, and the
	 * share dialog's click handler reads it later.
	 */
	String strScore;
	
	@Override    public void onCreate(Bundle savedInstanceState) 
	{        
		super.onCreate(savedInstanceState); 	
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON 
		);
		
		// Runs before the game is created, so later DBAdapter queries, which all use this same
		// directory, find save.db in place.
		transferDB("/data/data/com.pelvevan.gp/", "save.db");
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();         
		Vars.DontDraw = false;    
		 game = new BaseGame(this);    
		 initialize(game, cfg);   

		 // Loaded after initialize; ShareUi needs it to draw the score text onto the share image.
		 VarsLocal.txtFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "Venus Rising.ttf");
		
		 // Ends with a separator because ShareUi appends "Score.jpg" straight onto it.
		 filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Turn Em Pro/";
		 
		 File mFilePath = new File(filePath);
		 
	     // mkdirs also creates missing parent folders; its boolean result is ignored.
	     if (!mFilePath.exists())
	        	mFilePath.mkdirs();
	     
	     initializeLeadBolt();
	}  
	
	private void initializeLeadBolt()
	{
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	public void showInterstitialAd()
	{
	}
	
	@Override
	public void GameOver()
	{
		// GameOver and PauseGame take the same path: setAdd, then an empty message whose handler
		// calls showFixedAd on adCallback's thread.
		setAdd();
		adCallback.sendEmptyMessage(0);		
	}
	
	@Override
	public void PauseGame()
	{
		setAdd();
		adCallback.sendEmptyMessage(0);
	}
	
	private void setAdd()
	{
	}
	
	@Override
	public void StartAgain()
	{
		// Goes through a Handler for the same reason as the show path, so closeFixedAd runs on the
		// activity's thread.
		adcloseCallback.sendEmptyMessage(0);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds it. Field initializers
	 * run while the activity is constructed on the main thread, so handleMessage runs there
	 * whatever thread sends the message.
	 */
	private Handler adcloseCallback = new Handler() 
	{
		@Override
        public void handleMessage(Message msg) 
		{
			closeFixedAd();
		}
	};

	private Handler adCallback = new Handler() 
	{
		@Override
        public void handleMessage(Message msg) 
		{
			showFixedAd();
		}
	};
	
	public void closeFixedAd()
	{
	}
	
	public void destroyFixedAd()
	{
	}
	
	public void closeInterstitialAd()
	{
	}
	
	private void setMargin()
	{
	}

	public void showFixedAd()
	{
	}

	@Override    public void onResume() 
 {  
	 super.onResume();
	 
 }  
 
 @Override     
 public void onDestroy() 
 {       
	 super.onDestroy();     
 }  
 
 @Override   
 public boolean onKeyDown(int keyCode, KeyEvent event) 
 { 
     boolean ret; 
     // Back is always consumed by returning true. The activity finishes only when game.CheckBack
     // returns false; other keys go to the default handling.
     if (keyCode == KeyEvent.KEYCODE_BACK) 
     { 
         if (!game.CheckBack())
             finish();
         ret = true; 
     } 
     else 
     { 
         ret = super.onKeyDown(keyCode, event);
         
     } 
  return ret; 
	}  
 
 /**
  * Copies the bundled asset in 1 KB chunks to dbpath + dbName unless that file already exists.
  * dbpath must end with a separator. IOException is caught and not reported; a part copy is
  * deleted, so that the next start copies again.
  */
 public void transferDB(String dbpath, String dbName)
 {
	  try {
	        if ( !dbexist(dbpath, dbName) )
	        {
		            int numread;
		            byte[] buffer = new byte[1024];
		            try (InputStream is = getAssets().open(dbName);
		                 OutputStream os = new FileOutputStream(dbpath + dbName)) {
		                while ((numread = is.read(buffer)) > 0) {
		                    os.write(buffer, 0, numread);
		                }
		
		                os.flush();
		            }
	        }
	    } catch (IOException e) {
	        new File(dbpath + dbName).delete();
	    }
 }
 
 public boolean dbexist(String dbpath, String dbName)
	{
		  // Joins the two parts as given, so dbpath needs a trailing separator, as in transferDB.
		  File f = new File(dbpath + dbName);
	
	  return f.exists();
	}

 	/*
	 * Gets data stored in sql.
	 */
@Override
public void GetData() {
	// Each getter opens and closes its own DBAdapter, so the order only decides which BaseGame
	// setter is called first.
	getHighScore();
	getLevels();
	getSound();	
	getPowerPack();
}
private void getPowerPack()
{
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	String paymentid = "";
	Cursor c = dba.rawQuery("select * from inapp", null);
	// moveToFirst on an empty table returns false, so the getCount check keeps getString off a
	// cursor with no row.
	c.moveToFirst();
	if (c.getCount() > 0) 
	{
		paymentid = c.getString(c.getColumnIndex("paymentid"));
	}
	// Strips every space before the test. For example "  " becomes "" and gives power pack 0,
	// while any other text gives 1.
	paymentid = paymentid.replace(" ", "");
	c.close();
	dba.closeDB();
	
	if ( paymentid.equals("") )
	{
		BaseGame.SetPowerPack(0);
	}
	else
	{
		BaseGame.SetPowerPack(1);
	}
}
private void getSound()
{
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	int SoundType = 0;
	Cursor c = dba.rawQuery("select * from soundtype", null);
	c.moveToFirst();
	if (c.getCount() > 0) 
	{
	
		// SetSound stores the value as quoted text, so it is read back as a string and parsed.
		// Text that is not an integer throws NumberFormatException.
		SoundType = Integer.parseInt(c.getString(c.getColumnIndex("sound")));
		
	}
	c.close();
	dba.closeDB();
	BaseGame.SetSound(SoundType);
}
private void getHighScore()
{
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	int HighScore = 0;
	Cursor c = dba.rawQuery("select * from highscore", null);
	c.moveToFirst();
	if (c.getCount() > 0) 
	{
	
		// Reads only the first row. SetHighScore updates every row of the table, so all rows hold
		// the same value.
		HighScore = Integer.parseInt(c.getString(c.getColumnIndex("score")));
			
	}
	c.close();
	dba.closeDB();
	BaseGame.SetHighScore(HighScore);
}
private void getLevels()
{
	// Slot i takes the i-th row in cursor order, not the row's _id, so the table must hold at most
	// 110 rows.
	int Levels[] = new int[110];
	int ctr = 0;
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	Cursor c = dba.rawQuery("select * from levels", null);
	c.moveToFirst();
	
	/*
	 * The first level defaults to unlocked, all others to locked.
	 */

	Levels[0] = 0;
	for ( int i = 1; i < Levels.length; i++ )
	{
		Levels[i] = 1;
	}
	if (c.getCount() > 0) 
	{
	
		// Example: three rows with locked values 0, 0, 1 fill slots 0 to 2, and slots 3 to 109
		// keep the default 1.
		Levels[0] = Integer.parseInt(c.getString(c.getColumnIndex("locked")));
		ctr++;
		while(c.moveToNext())
		{
			Levels[ctr] = Integer.parseInt(c.getString(c.getColumnIndex("locked")));
			ctr++;
		}
	}
	c.close();
	dba.closeDB();
	
	BaseGame.SetLevels(Levels);
}

@Override
public void SetHighScore(int HighScore) {
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	// The number is written as quoted text into every row of highscore, because the statement has
	// no WHERE clause.
	Cursor c = dba.rawQuery("Update highscore set score = '" + HighScore + "'", null);
	c.close();
	dba.closeDB();
}

@Override
public void updateLevel(int currentlevel) {
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	// Unlocks one row by _id. getLevels places rows by cursor order, so the unlocked level shows
	// in slot currentlevel only if rows come back in _id order.
	Cursor c = dba.rawQuery("Update levels set locked = '0' where _id = " + currentlevel, null);
	c.close();
	dba.closeDB();
}

@Override
public void SetSound(int soundtype) {
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	Cursor c = dba.rawQuery("Update soundtype set sound = '" + soundtype + "'", null);
	c.close();
	dba.closeDB();
}

public void SetPowerPackOn(String paymentid)
{
	DBAdapter dba = new DBAdapter(this, "/data/data/com.pelvevan.gp/");
	dba.openDBAdapter();
	// Uses a bound argument. Any stored value other than an empty or all-space string makes
	// getPowerPack report 1 on the next read.
	Cursor c = dba.rawQuery("Update inapp set paymentid = ?", new String[] { String.valueOf(paymentid) });
	c.close();
	dba.closeDB();
}

@Override
public void CheckPowerPack() {
	
	// The request code is not checked on return; onActivityResult handles every result the same
	// way.
	Intent i = new Intent(this,  TestList.class);
	startActivityForResult(i, VarsLocal.TestInbox);
}

public int randRange(int Min, int Max)
{
	// Math.random is in [0,1), so the product floors to 0 through Max-Min. Adding Min makes both
	// ends inclusive: randRange(10000, 40000) gives one of 30001 values.
	return (int)(Math.random() * (Max - Min + 1)) + Min;
}

String filePath;

public void ShareUi()
{		
	final Intent sendIntent=new Intent(android.content.Intent.ACTION_SEND);
	
	sendIntent.setType("text/plain");                    
	// Lists every activity that accepts plain-text ACTION_SEND. These become the dialog rows, and
	// the click handler reads the chosen ResolveInfo back by index.
	List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(sendIntent, 0);      
      
      AlertDialog.Builder builder;
    	
    	builder = new AlertDialog.Builder(this);
  	
      builder.setTitle("Share High Score");
		
		 final ShareIntentListAdapter adapter = new ShareIntentListAdapter(this, R.layout.level_item, resInfo.toArray() );
		 
		 
			
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
			{
		        public void onClick(DialogInterface dialog, int which) 
		        {
		        		// The 'which' argument contains the index position
		                ResolveInfo info = (ResolveInfo) adapter.getItem(which);
		                // Branches are tested by substring of the package name in order, so only
		                // the first match runs. Each branch targets the chosen activity directly
		                // with setClassName.
		                if (info.activityInfo.packageName.contains("com.facebook"))
		                {

		                	try
		                	{
		                  	Intent share = new Intent(android.content.Intent.ACTION_SEND);
		                     share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		                 share.setType("text/plain");
		                  // String.valueOf makes the left operand text, so the random number is
		                  // appended as digits, not added to the milliseconds. The score is
		                  // Base64-encoded twice, and the second pass also encodes the line break
		                  // that DEFAULT adds after the first.
		                  share.putExtra(Intent.EXTRA_TEXT, "http://scores.example/score.aspx?ref2=" + String.valueOf(System.currentTimeMillis()) + randRange(10000,40000) + "&ref=" + toBase64fromString(toBase64fromString(strScore)) );
		                  startActivity(share);
		                	}
		                	catch(Exception ex)
		                	{
		                		Log.w("error share", "error share: " + ex.getMessage());
		                	}
		                
		                }
		                else
		                if (info.activityInfo.packageName.contains("com.whatsapp")) 
						{
		         
		                	 try
	           			  	{
		                		Intent share = new Intent(android.content.Intent.ACTION_SEND);
			                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			                    share.setType("text/html");
			                    share.putExtra(Intent.EXTRA_TEXT, "Hey! I've scored " + strScore + " playing Turn Em Pro which is now available for free download from Google Play http://link.example/app Join me in doing the twist!");
			                    
			                    startActivity(share);
	           			  	}
           			  	catch(Exception ex)
           			  	{
           			  		Log.w("error share", "error share: " + ex.getMessage());
           			  	}
				                
						}
		                else
		                if (info.activityInfo.packageName.contains("com.twitter"))
		                {
		                	
		                	// Defines a 185 by 81 box whose corner sits at (45, 120) on the asset
		                	// image; the score is centred in that box.
		                	int boundswidth = 185;
    	  		  			int boundsheight = 81;
    	  		  			int xoffset = 45;
    	  		  			int yoffset = 120;
    	  		  			
		                	// Decoded bitmaps are immutable, and a Canvas needs a mutable one, so
		                	// an ARGB_8888 copy is drawn on instead.
		                	Bitmap bmp = getBitmapFromAsset("sharepage.jpg").copy(Config.ARGB_8888, true);
		                		
		               	    Canvas canvas = new Canvas(bmp);
		             	   Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		             	   paint.setStyle(Paint.Style.FILL_AND_STROKE);
		                       paint.setColor(Color.BLACK);
		                       paint.setTypeface(VarsLocal.txtFace);
		                       paint.setTextSize(35);
		                       paint.setStrokeJoin(Join.ROUND);
		                       paint.setStrokeMiter(10);
		                       paint.setStrokeWidth(2);
		                       
		                      

		                       Rect bounds = new Rect();
		                       paint.getTextBounds(strScore, 0, strScore.length(), bounds);
		                       
		                       // getTextBounds measures the text at size 35. Example: bounds 85
		                       // wide and 25 high give x = 50 and y = 53, so the baseline is drawn
		                       // at (95, 173).
		                       int x = (boundswidth - bounds.width()) / 2;
		                       int y = (bounds.height() + boundsheight) / 2;
		                       
		                       // Stroking in black and then filling in red at the same point
		                       // leaves a red score with a black outline.
		                       paint.setStyle(Paint.Style.STROKE);
		                       paint.setColor(Color.BLACK);
		                       
		                     canvas.drawText(strScore, x + xoffset, y + yoffset, paint);
		                       paint.setStyle(Paint.Style.FILL);
		                       paint.setColor(Color.RED);
		                     canvas.drawText(strScore, x + xoffset, y + yoffset,  paint);
		                       
		                       try {
		                           // Each share overwrites the same Score.jpg in filePath. The
		                           // stream is not closed if compress throws, but both catch
		                           // blocks log the exception.
		                           OutputStream out = new FileOutputStream(filePath + "Score.jpg");
		                           bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		                           out.close();
		      	    		  	Intent share = new Intent(android.content.Intent.ACTION_SEND);
		      	                  share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		      	                  share.setType("image/jpeg");
		      	                  
		      	                  
		      	                  // A plain file Uri points the receiving app at the JPEG just
		      	                  // written to external storage.
		      	                  Uri bmpUri = Uri.fromFile(new File(filePath + "Score.jpg"));
		      	                
		      	                   share.putExtra(Intent.EXTRA_TEXT, "I've scored " + strScore + " playing Turn Em Pro which is now available for free download from Google Play http://link.example/app");
		      	                  
		      	                   share.putExtra(Intent.EXTRA_STREAM, bmpUri);
		      	                   // Safe to recycle at this point because the image is already
		      	                   // compressed to disk; only the file Uri travels with the
		      	                   // intent.
		      	                   bmp.recycle();
		      	                  startActivity(share);
		                       } 
		                       catch (IOException e) 
		                       {
		                    	   Log.w("error share IO", "error share IO: " + e.getMessage());
		                       }
		                       catch(Exception ex)
		                       {
		                    	   Log.w("error share", "error share: " + ex.getMessage());
		                       }
		                }
		                else
		                {
		                	
		                	// Any app not matched above gets the same rendered image as the third
		                	// branch, with the longer message text.
		                	int boundswidth = 185;
    	  		  			int boundsheight = 81;
    	  		  			int xoffset = 45;
    	  		  			int yoffset = 120;
    	  		  			
		                	Bitmap bmp = getBitmapFromAsset("sharepage.jpg").copy(Config.ARGB_8888, true);
		                		
		               	    Canvas canvas = new Canvas(bmp);
		             	   Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		             	   paint.setStyle(Paint.Style.FILL_AND_STROKE);
		                       paint.setColor(Color.BLACK);
		                       paint.setTypeface(VarsLocal.txtFace);
		                       paint.setTextSize(35);
		                       paint.setStrokeJoin(Join.ROUND);
		                       paint.setStrokeMiter(10);
		                       paint.setStrokeWidth(2);
		                       
		                      

		                       Rect bounds = new Rect();
		                       paint.getTextBounds(strScore, 0, strScore.length(), bounds);
		                       
		                       int x = (boundswidth - bounds.width()) / 2;
		                       int y = (bounds.height() + boundsheight) / 2;
		                       
		                       paint.setStyle(Paint.Style.STROKE);
		                       paint.setColor(Color.BLACK);
		                       
		                     canvas.drawText(strScore, x + xoffset, y + yoffset, paint);
		                       paint.setStyle(Paint.Style.FILL);
		                       paint.setColor(Color.RED);
		                     canvas.drawText(strScore, x + xoffset, y + yoffset,  paint);
		                       
		                       try {
		                           OutputStream out = new FileOutputStream(filePath + "Score.jpg");
		                           bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		                           out.close();
		      	    		  	Intent share = new Intent(android.content.Intent.ACTION_SEND);
		      	                  share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		      	                  share.setType("image/jpeg");
		      	                  
		      	                  
		      	                  Uri bmpUri = Uri.fromFile(new File(filePath + "Score.jpg"));
		      	                 
		      	                  share.putExtra(Intent.EXTRA_TEXT, "Hey! I've scored " + strScore + " playing Turn Em Pro which is now available for free download from Google Play http://link.example/app Join me in doing the twist!");
		      	                  
		      	                   share.putExtra(Intent.EXTRA_STREAM, bmpUri);
		      	                   bmp.recycle();
		      	                  startActivity(share);
		                       } 
		                       catch (IOException e) 
		                       {
		                    	   Log.w("error share IO", "error share IO: " + e.getMessage());
		                       }
		                       catch(Exception ex)
		                       {
		                    	   Log.w("error share", "error share: " + ex.getMessage());
		                       }
		                }
		        }
		    });
			
		     final AlertDialog alert = builder.create();

		    alert.show();
	}

	public String toBase64fromString(String id)
	{
		// getBytes uses the platform default charset. Base64.DEFAULT wraps lines and ends the
		// output with a line break.
		return Base64.encodeToString(id.getBytes(), Base64.DEFAULT);
	}
	
public void ShareScore(int Score)
{
	// Stored before the message is posted, so ShareUi reads this score when the handler runs.
	strScore = String.valueOf(Score);
	
	uiCallback.sendEmptyMessage(0);
}


/**
 * Bound to the main thread like the ad Handlers, so ShareScore can be called from the game's
 * thread and the dialog still opens on the UI thread.
 */
private Handler uiCallback = new Handler()
{
	
		@Override
	        public void handleMessage(Message msg) 
			{
	        	ShareUi();
			}
	};// UI Callback for ShareUI. 

private Bitmap getBitmapFromAsset(String strName)
{
      AssetManager assetManager = getAssets();

      InputStream istr = null;
      try {
          // If the asset cannot be opened, the stack trace is printed and istr stays null when it
          // is passed to decodeStream.
          istr = assetManager.open(strName);
      } catch (IOException e) {
          e.printStackTrace();
      }

      Bitmap bitmap = BitmapFactory.decodeStream(istr);
      try {
          if (istr != null)
              istr.close();
      } catch (IOException e) {
          e.printStackTrace();
      }
        return bitmap;
  }	 

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// requestCode and resultCode are ignored. Every return resumes the game and re-reads the inapp
	// table, so a payment id stored while the other activity ran becomes the power-pack flag.
	game.resume();
	getPowerPack();
	
}

		 AlertDialog.Builder builderExit;   
		
			 DialogInterface.OnClickListener dialogClickListener;
			 /**
			  * Created in onCreate and shared with the libGDX backend through initialize;
			  * onKeyDown and onActivityResult call into it.
			  */
			 BaseGame game;
			 
     
}
