/*
 * Stores the given context alongside a private, initially empty CheckInGson list; onPostExecute
 * accepts an Integer result and has an empty body.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;

import com.seldevan.mybbg.model.gson.CheckInGson;

import java.util.ArrayList;

public class Mref {  

	 Context mContext;  
	private ArrayList<CheckInGson> mEntries = new ArrayList<CheckInGson>(); 
    public Mref(Context  context) { 
        mContext = context;
    }         
	 public void onPostExecute(Integer result) {
		 
	 }
}
