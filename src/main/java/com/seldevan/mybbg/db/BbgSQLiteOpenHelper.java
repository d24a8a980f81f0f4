/*
 * Provides one process-wide SQLite helper for the "mybbg" database. On first access it checks
 * whether a database file exists at the package's databases path; if not, it copies a same-named
 * asset there, then opens the helper at version 7 and keeps one writable handle in a static field.
 * Creation and upgrade build the stores and mac tables and reset the store update time in
 * preferences. updateStoreData feeds a downloaded store.xml to XMLParser and afterwards clears
 * StoreFinder's updating flag.
 */
package com.seldevan.mybbg.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class BbgSQLiteOpenHelper extends SQLiteOpenHelper {
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_LONGITUDE = "longitude";
	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_FORMAT = "format";
	/**
	 * The store's own id is kept in column "id", separate from the autoincrement "_id" key.
	 */
	public static final String COLUMN_STORE_ID = "id";
	public static final String COLUMN_PHONE = "phone";
	public static final String COLUMN_MODIFIED = "modified";
	
    public static final String TABLE_STORES = "stores";
    
    private static final String TAG = BbgSQLiteOpenHelper.class.getSimpleName();
    
	/**
	 * Store table
	 */
    private static final String DATABASE_CREATE = 
    		"create table stores("
    		+ COLUMN_ID + " integer primary key autoincrement"
    		+ ", " + COLUMN_NAME + " text not null"
    		+ ", " + COLUMN_ADDRESS + " text not null"
    		+ ", " + COLUMN_LONGITUDE + " double not null"
    		+ ", " + COLUMN_LATITUDE + " double not null"
    		+ ", " + COLUMN_FORMAT + " integer not null"
    		+ ", " + COLUMN_MODIFIED + " integer"
    		+ ", " + COLUMN_STORE_ID + " integer not null"
    		+ ", " + COLUMN_PHONE + " text"
    		+ ");";

    /**
     * mac table
     */
    private static final String CREATE_MAC= 
    		"create table mac("
			+ COLUMN_ID + " integer primary key"
			+ ", " + COLUMN_NAME + " text not null"
    		+ ", " + COLUMN_MODIFIED + " integer"
			+ ");";
    
    /**
     * Province table
     */
    private static final String CREATE_PROVINCE= 
    		"create table provinces("
			+ COLUMN_ID + " integer primary key"
			+ ", " + COLUMN_NAME + " text not null"
    		+ ", " + COLUMN_MODIFIED + " integer"
			+ ");";
    
    /**
     * City table
     */
    private static final String CREATE_CITY= 
    		"create table cities("
			+ COLUMN_ID + " integer primary key"
			+ ", " + COLUMN_NAME + " text not null"
			+ ", provinceid integer"
    		+ ", " + COLUMN_LATITUDE + " double not null"
    		+ ", " + COLUMN_LATITUDE + " double not null"
    		+ ", " + COLUMN_MODIFIED + " integer"
			+ ");";
    
    /**
     * The same name is used for the bundled asset and for the file under the databases directory.
     */
    private static final String DATABASE_NAME = "mybbg";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates the
     * stores and mac tables and discards their rows.
     */
    private static final int DATABASE_VERSION = 7;
    
    /**
     * Created lazily by initialize; getInstance is synchronized, so only one thread builds it.
     */
    private static BbgSQLiteOpenHelper mInstance = null;
    private Context mContext;
    
    /**
     * Prefix, package name and suffix together form the databases directory, e.g. package x.y
     * gives /data/data/x.y/databases/.
     */
    private static final String DB_PATH_PREFIX = "/data/data/";
    private static final String DB_PATH_SUFFIX = "/databases/";

    /**
     * Writable handle opened once in initialize and handed to every caller of getDatabase.
     */
    private static SQLiteDatabase sqliteDb;
    
    private BbgSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
		
		Log.i(TAG, "Create or open database: " + name);
	}
    
    /**
     * Each call runs initialize, which does nothing once the instance exists, so the context
     * passed by later calls is ignored.
     */
    public static synchronized BbgSQLiteOpenHelper getInstance(Context context){
    	initialize(context, DATABASE_NAME);
    	return mInstance;
    }
    
    private static void initialize(Context context, String destDatabaseName)
    {
        if(mInstance == null)
        {
            /* Open supplied database */
        	if(!checkDatabase(context, destDatabaseName)){
        		// Copying first means the helper opens the copied file rather than starting from
        		// an empty one.
        		try {
					CopyDatabase(context, destDatabaseName);
				} catch (IOException e) {
					// A failed copy is only logged; execution continues and the helper below opens
					// or creates the file itself.
					Log.e(TAG, "Database " + destDatabaseName + " does not exists and there is no Original Version in Asset dir");
				}
        	}

    		Log.i(TAG, "Try to create database (" + destDatabaseName + ")");
			mInstance = new BbgSQLiteOpenHelper(context, destDatabaseName, null, DATABASE_VERSION);
			
			// Opening a writable database here runs onCreate or onUpgrade at once, so the schema
			// is ready before getInstance returns.
			sqliteDb = mInstance.getWritableDatabase();
			Log.i(TAG, "instance of database (" + destDatabaseName + ") created.");
            
        }
    }
    
    /**
     * Streams the asset into the databases path in 1024-byte chunks, creating the directory first
     * if it is absent.
     */
    private static void CopyDatabase(Context context, String databaseName) throws IOException
    {
      AssetManager assetManager = context.getAssets();

      InputStream myInput = assetManager.open(databaseName);
      
      String outFileName = getDatabasePath(context, databaseName);

      Log.i(TAG, "Check if create dir : " + DB_PATH_PREFIX + context.getPackageName() + DB_PATH_SUFFIX);
      File folder = new File(DB_PATH_PREFIX + context.getPackageName() + DB_PATH_SUFFIX);
      // mkdir creates only the last directory, so the package's data directory must already exist.
      if(!folder.exists())
    	  folder.mkdir();
      
      Log.i(TAG, "Trying to copy local DB to : " + outFileName);

      OutputStream myOutput = new FileOutputStream(outFileName);

      byte[] buffer = new byte[1024];
      int length;
      // read returns -1 at end of stream; the loop also stops on 0.
      while ((length = myInput.read(buffer))>0){
        myOutput.write(buffer, 0, length);
      }
      
      Log.i(TAG, "DB (" + databaseName + ") copied.");

      // The streams are closed only on normal completion; an IOException from read or write
      // propagates to initialize.
      myOutput.flush();
      myOutput.close();
      myInput.close();

        
    }

    /**
     * Any SQLiteException while opening read-only, such as for a missing file, is taken to mean
     * the database does not exist.
     */
    private static boolean checkDatabase(Context context, String databaseName)
    {
    	SQLiteDatabase myDatabase;
      try
      {
    	  String myPath = getDatabasePath(context, databaseName);

    	  Log.i(TAG, "Trying to connect to " + myPath);
    	  // The handle is closed straight away because only the file's existence matters here.
    	  myDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    	  Log.i(TAG, "Database " + databaseName + " found!");
    	  myDatabase.close();

    	  return true;

      }
      catch(SQLiteException e)
      {
    	  Log.i(TAG, "Database " + databaseName + " does not exist.");
    	  //database does't exist yet.
    	  return false;
      }

    }
    
    /**
     * Returns the static handle opened in initialize, the same one for every caller.
     */
    public SQLiteDatabase getDatabase(){
    	return sqliteDb;
    }

    /**
     * Joins prefix, package name, suffix and database name, e.g. /data/data/x.y/databases/mybbg.
     */
    private static String getDatabasePath(Context context, String databaseName){
    	return DB_PATH_PREFIX + context.getPackageName() + DB_PATH_SUFFIX + databaseName;
    }
    
    private String getDatabasePath(String databaseName){
    	return getDatabasePath(mContext, databaseName);
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
		db.execSQL(DATABASE_CREATE);
		db.execSQL(CREATE_MAC);
		setStoreUpdateTime(0);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);
		db.execSQL("DROP TABLE IF EXISTS " + "mac");
		onCreate(db);
	}

	/**
	 * Writes under "store_update" in the "bbg" preferences file; commit writes synchronously
	 * before returning.
	 */
	private void setStoreUpdateTime(long time){
    	SharedPreferences preference = mContext.getSharedPreferences("bbg", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preference.edit();
    	editor.putLong("store_update", time);
    	editor.commit();
    }
	
	/**
	 * Loads store.xml from app-private storage into the database. The download time is recorded
	 * only when parsing returns normally; other exceptions are logged.
	 */
	public void updateStoreData(){
	    try {
	    	InputStream is = mContext.openFileInput("store.xml");
	    	XMLParser.parseStoreXmlAndSaveToDatabase(is, this, mContext);
	    	setStoreUpdateTime(new Date().getTime());
	    	Log.d(TAG, "Store downloaded");
		} catch (FileNotFoundException e) {
			Log.e(TAG, "store.xml not found");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "store.xml not loaded", e);
		}
	    
    	// The flag is cleared on every path, success or failure, so StoreFinder no longer reports
    	// an update in progress.
    	StoreFinder.getInstance(mContext).setUpdatingStore(false);
    }

}
