/*
 * Holds the static method that BbgSQLiteOpenHelper.updateStoreData passes the store.xml stream,
 * helper and context to.
 */
package com.seldevan.mybbg.db;

import android.content.Context;

import java.io.InputStream;

public class XMLParser {
	
    public static void parseStoreXmlAndSaveToDatabase(InputStream is, BbgSQLiteOpenHelper bbgSQLiteOpenHelper, Context mContext){
    	
    }
    

}
