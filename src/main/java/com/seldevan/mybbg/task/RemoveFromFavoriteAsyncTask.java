/*
 * Removes one favorite, identified by a type and an id, for a member reference and reports the
 * outcome in a long toast.
 */
package com.seldevan.mybbg.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

//删除收藏
public class RemoveFromFavoriteAsyncTask extends AsyncTask<Void, Void, String>{

	private String mref;
	private int id;
	private int type;
	Context context;
	
	/**
	 * In this constructor type comes before id, and removeFromFavorite receives the same order:
	 * mref, type, id.
	 */
	public RemoveFromFavoriteAsyncTask(String mref, int type, int id, Context context){
		this.mref = mref;
		this.id = id;
		this.type = type;
		this.context = context;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return new GetFavoritesService().removeFromFavorite(mref, type, id);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null && result.equals("0")){
			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
		}
	}
}
