/*
 * Lists new products in EventFragment's list and opens NewGoodsList with the tapped product. The
 * product adapter calls back into this fragment: noLogin when a signed-out user tries to add a
 * product to the wishlist, and addWishListResult when an add finishes. noLogin saves the product
 * id and opens sign-in, and an OK result then sends an AddToWishlist request with that saved id.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.IAddWishListAdapter;
import com.seldevan.mybbg.adapter.ProductListAdapter;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.NewProduct;
import com.seldevan.mybbg.task.AddToWishlist;
import com.seldevan.mybbg.task.NewGoodsAsyncTask;

public class DMNewGoods extends EventFragment implements  ProductListAdapter.SignStatueListener,IAddWishListAdapter{
	
	private ProductListAdapter mAdapter;
	/**
	 * Integer.MIN_VALUE marks that no product has gone through sign-in yet.
	 */
	private int _goodsId = Integer.MIN_VALUE;
	
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	NewProduct c=(NewProduct) mAdapter.getItem(position);
        	Intent intent = new Intent();
        	intent.putExtra("product", c);
        	intent.setClass(getActivity(), NewGoodsList.class);
            startActivity(intent);
        }
    };
    
	@Override
	protected AdapterView.OnItemClickListener getListener() {
		return mListener;
	}

	@Override
	protected void executeTask() {
		NewGoodsAsyncTask loadFeedData=new NewGoodsAsyncTask(mAdapter, getProgressBar(),getTextView(),getListView());
		loadFeedData.execute();
    }
	
	@Override
	protected BaseAdapter getAdapter(){  
		mAdapter = new ProductListAdapter(getActivity(),getImageFetcher(),this);
		return mAdapter;
    }
	
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Uses the id saved by the latest noLogin call; requestCode is not checked.
			new AddToWishlist(this, Mrefs.MREF, _goodsId).execute();
		}
	}

	@Override
	public void addWishListResult(String result) {
		int resId = R.string.wishlist_added;
		// A result of "0" or null counts as added; any other string is shown as a failure.
		if (result != null && !result.equals("0"))
			resId = R.string.wishlist_failed;
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
	
	public void noLogin(int goodsId) {
		_goodsId = goodsId;
		Intent intent = new Intent();
		intent.setClass(getActivity(), SignInActivity.class);
		intent.putExtra("goodsId", goodsId);
		startActivityForResult(intent, 0);
	}
}
