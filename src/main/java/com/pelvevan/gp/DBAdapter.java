/*
 * Keeps one SQLite save file at dbpath + dbName and opens it read-write, first copying the bundled
 * asset of the same name when the file is absent. Callers use openDBAdapter, then rawQuery or
 * updateDB, then closeDB. rawQuery and updateDB check that sqldb is open; while it is not,
 * updateDB does nothing and rawQuery returns null.
 */
package com.pelvevan.gp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAdapter 
{
    private Context ctx;
    private SQLiteDatabase sqldb;
        /**
         * Must end with a path separator, because dbName is appended to it directly in every
         * method.
         */
        private String dbpath = "/data/data/com.pelvevan.gp/";
        
        private String dbName = "save.db";
        
        public DBAdapter(Context context, String strdbpath)
        {
            ctx = context;
            dbpath = strdbpath;
        }
	
	public void transferDB(String path)
	{
		try {
	            int numread;
	            byte[] buffer = new byte[1024];
	            try (InputStream is = ctx.getAssets().open(dbName);
	                 OutputStream os = new FileOutputStream(dbpath + dbName)) {
	                // read returns -1 at end of stream, and the > 0 test stops the loop there.
	                while ((numread = is.read(buffer)) > 0) {
	                    os.write(buffer, 0, numread);
	                }

	                os.flush();
	            }
	        } catch (IOException e) {
	            // A part copy left in place would be opened as the save from then on.
	            new File(dbpath + dbName).delete();
	        }
	}
	
	public void openDBAdapter()
	{
		if (!dbexist())
            transferDB(dbpath + dbName);

    	// NO_LOCALIZED_COLLATORS opens the file without setting up the LOCALIZED collator.
    	sqldb = SQLiteDatabase.openDatabase(dbpath + dbName, null, SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
	
	public Cursor rawQuery(String query, String[] selectionargs)
	{
		Cursor c = null;
		if ( sqldb != null && sqldb.isOpen())
		{
			c = sqldb.rawQuery(query, selectionargs);
			// Moving to the first row executes the statement, so UPDATE text passed through this
			// method takes effect here even if the cursor is never read.
			c.moveToFirst();
		}
		return c;
	}
	
	public void updateDB(String TableName, ContentValues cval, String whereclause, String[] whereargs)
	{
		if ( sqldb != null && sqldb.isOpen())
			sqldb.update(TableName, cval, whereclause, whereargs);
	}
	
	public void closeDB()
	{
		if ( sqldb != null)
			sqldb.close();
		
		// Nulling the handle makes later rawQuery and updateDB calls skip their work until
		// openDBAdapter runs again.
		sqldb = null;
	}
	
	public boolean dbexist()
	{
		File f = new File(dbpath + dbName);
		 
	    return f.exists();
	}
}
