/*
 * Reads store rows from the shared database and turns them into DMStore objects, by store id, by
 * number, all at once or within a latitude and longitude box, and reads the first entry of the mac
 * table. One instance, obtained through getInstance, holds the helper's writable database and an
 * updating flag that BbgSQLiteOpenHelper.updateStoreData clears after loading store data.
 */
package com.seldevan.mybbg.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amap.mapapi.core.GeoPoint;
import com.seldevan.mybbg.model.DMStore;

import java.util.ArrayList;

public class StoreFinder {
	private BbgSQLiteOpenHelper dbHelper;
    private SQLiteDatabase db;
    private Context context;
	private SharedPreferences preferences;

    public StoreFinder(Context context){
    	// Obtaining the helper first runs its asset copy and schema setup, so the tables exist
    	// before any query.
    	dbHelper = BbgSQLiteOpenHelper.getInstance(context);
    	db = dbHelper.getWritableDatabase();
    	
    	preferences = context.getSharedPreferences("BBG", Context.MODE_PRIVATE);
    }
    
    public DMStore fetchStoreById(int id){
    	DMStore store = null;
    	// The id is an int formatted with %d, so it is inserted as digits, e.g. id 12 gives WHERE
    	// id = 12.
    	String sql = String.format("SELECT * FROM %s WHERE %s = %d", BbgSQLiteOpenHelper.TABLE_STORES,
    			BbgSQLiteOpenHelper.COLUMN_STORE_ID, id);
    	Cursor cursor = db.rawQuery(sql, null);

    	// When no row matches, getCount is 0 and null is returned.
    	cursor.moveToFirst();
    	if(cursor.getCount() > 0){
	    	store = rowToStore(cursor);
    	}
    	cursor.close();
    	
    	return store;
    }

    /**
     * Returns the first row whose num column equals storeNum, or null when none does.
     */
    public DMStore fetchStoreByNumber(String storeNum){
    	DMStore store = null;
    	String sql = String.format("SELECT * FROM %s WHERE %s = ?", BbgSQLiteOpenHelper.TABLE_STORES,
    			"num");
    	// store number is bound as an argument instead of being pasted into the SQL
    	Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(storeNum) });

    	cursor.moveToFirst();
    	if(cursor.getCount() > 0){
	    	store = rowToStore(cursor);
    	}
    	cursor.close();
    	
    	return store;
    }

    public ArrayList<DMStore> fetchStores(){
    	ArrayList<DMStore> stores = new ArrayList<DMStore>();
    	String sql = String.format("SELECT * FROM %s", BbgSQLiteOpenHelper.TABLE_STORES);
    	Cursor cursor = db.rawQuery(sql, null);

    	// moveToFirst returns false on an empty table, so the result is an empty list, never null.
    	boolean hasData = cursor.moveToFirst();
    	while(hasData){
	    	DMStore store = rowToStore(cursor);
	    	stores.add(store);

	    	hasData = cursor.moveToNext();
    	}
    	
    	cursor.close();
    	return stores;
    }
    
    /**
     * Missing columns fall back to 0 or null through the helpers below instead of throwing.
     */
    private DMStore rowToStore(Cursor cursor) {
    	float latitude = (float) getDoubleByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_LATITUDE);
    	float longitude = (float) getDoubleByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_LONGITUDE);
    	
    	// Degrees are scaled by one million and truncated to int, e.g. 22.5 becomes 22500000.
    	GeoPoint geo = new GeoPoint((int)(latitude * 1000000.0), (int)(longitude * 1000000.0));
    	
    	String name = getStringByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_NAME);
    	String address = getStringByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_ADDRESS);
    	int format = getIntegerByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_FORMAT);
    	int id = getIntegerByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_STORE_ID);
    	String phone = getStringByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_PHONE);
    	
		DMStore store = new DMStore();
		store.setLat(latitude);
		store.setLon(longitude);
		store.setName(name);
		store.setAddress(address);
		store.setFormat(format);
		store.setId(id);
		store.setPhone(phone);
    	
		return store;
	}

	/**
	 * getColumnIndex returns -1 for an unknown column, and each of these helpers then returns its
	 * default.
	 */
	private int getIntegerByColumn(Cursor cursor, String column){
    	int index = cursor.getColumnIndex(column);

    	return index>=0 ? cursor.getInt(index) : 0;
    }
    
    private String getStringByColumn(Cursor cursor, String column){
    	int index = cursor.getColumnIndex(column);

    	return index>=0 ? cursor.getString(index) : null;
    }
    
    private double getDoubleByColumn(Cursor cursor, String column){
    	int index = cursor.getColumnIndex(column);

    	return index>=0 ? cursor.getDouble(index) : 0;
    }

    /**
     * Kept on the shared instance, so every caller of getInstance sees the same value.
     */
    private boolean updatingStore = false;
    
    public boolean isUpdatingStore() {
		return updatingStore;
	}

	public void setUpdatingStore(boolean downloading) {
		this.updatingStore = downloading;
	}

	private static StoreFinder mInstance = null;
    
    /**
     * The first call creates the instance; later calls only replace the stored context, and the
     * database handle stays the one opened first.
     */
    public static synchronized StoreFinder getInstance(Context context){
    	if(mInstance == null){
    		mInstance = new StoreFinder(context);
    	}
    	mInstance.context = context;
    	return mInstance;
    }

	public ArrayList<DMStore> fetchStoreByWhere(double nwLat, double nwLng,
			double seLat, double seLng) {
    	ArrayList<DMStore> stores = new ArrayList<DMStore>();
    	// Strict bounds: latitude between seLat and nwLat, longitude between seLng and nwLng, e.g.
    	// nw (23.0, 114.0) and se (22.0, 113.0) select 22 < lat < 23 and 113 < lng < 114.
    	String where = String.format("WHERE latitude < %.6f AND latitude > %.6f AND longitude < %.6f AND longitude > %.6f", nwLat, seLat, nwLng, seLng);
    	
    	String sql = String.format("SELECT * FROM %s " + where, BbgSQLiteOpenHelper.TABLE_STORES);
    	Cursor cursor = db.rawQuery(sql, null);
    	
    	boolean hasData = cursor.moveToFirst();
    	while(hasData){
	    	DMStore store = rowToStore(cursor);
	    	stores.add(store);

	    	hasData = cursor.moveToNext();
    	}
    	
    	cursor.close();
    	
    	return stores;
	}

	/**
	 * Returns the name column of the first row in mac, or null when the table is empty.
	 */
	public String fetchMac() {
		String mac = null;
        String sql = String.format("SELECT * FROM %s", "mac");
    	Cursor cursor = db.rawQuery(sql, null);

    	cursor.moveToFirst();
    	if(cursor.getCount() > 0){
			mac = getStringByColumn(cursor, BbgSQLiteOpenHelper.COLUMN_NAME);
    	}
    	cursor.close();
		return mac;
	}

}
