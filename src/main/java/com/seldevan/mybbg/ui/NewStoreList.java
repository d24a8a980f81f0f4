/*
 * Shows one store's details taken from the "store" DStore extra of the launching intent: name,
 * description, phone, address, formatted opening date and a large image. The image is fetched only
 * when the network is available. The first title button opens StoreMap with the same DStore, the
 * fourth closes the screen, and the call button dials the store's phone number. contentViewId,
 * titleId and the two image size methods override DetailsActivity hooks.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Activity;
import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.model.Store;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class NewStoreList extends DetailsActivity {
	ImageView _image;
	Activity ac;
	DStore store;
	/**
	 * Phone number from the Store, kept in a field so the call button's listener reads it at click
	 * time.
	 */
	String phones;
	ImageDownloader imageDownloader = new ImageDownloader();
	private int id;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.title)).setText(R.string.store_info);
		MAImageButton mapimg = (MAImageButton) this.findViewById(R.id.title_btn1);
		mapimg.setText("位置服务");
		mapimg.setVisibility(View.VISIBLE);
		mapimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// store is assigned further down in onCreate, but this listener only runs on a
				// click after onCreate ends, so it passes the loaded DStore.
				intent.putExtra("store", store);
				intent.setClass(NewStoreList.this, StoreMap.class);
				startActivity(intent);
			}
		});
		MAImageButton back = (MAImageButton) this.findViewById(R.id.title_btn4);
		
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewStoreList.this.finish();
			}
			
		});
		
		
		final TextView date = (TextView) findViewById(R.id.start);
		final TextView name = (TextView) findViewById(R.id.name);
		final TextView view = (TextView) findViewById(R.id.view);
		_image = (ImageView) findViewById(R.id.image);
		final TextView phone = (TextView) findViewById(R.id.phone);
		final TextView address = (TextView) findViewById(R.id.address);
		Button call = (Button)findViewById(R.id.btn);
		Intent intent = getIntent();
		// The caller must supply a "store" extra; without it store is null and the next line
		// throws.
		store = (DStore) intent.getSerializableExtra("store");
		Store st= store.getStore();
		id = st.getId();
		String addressText = st.getAddress();
		phones = st.getPhone();
		call.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				// Builds a tel: URI from the raw phone string, for example "tel:12345".
				// ACTION_CALL places the call directly rather than opening the dialer, and it
				// needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phones));    
		        startActivity(intent);    
			}
		});
		Resources res = getResources();
		// opening_date is a format pattern, and Utils.dateText produces the text substituted into
		// it from the store's open date.
		String text = String.format(res.getString(R.string.opening_date), Utils.dateText(st.getOpenDate()));
		date.setText(text);
		name.setText(st.getName());
		view.setText(store.getDescription());
		phone.setText(phones);
		address.setText(addressText);
		// Without a connection the image is never requested and a long toast appears, while the
		// text fields above stay filled.
		if(isNetworking()) {
			ProgressBar pb = (ProgressBar) findViewById(R.id.progress);
			// Hands the large image URL and the target ImageView to the inherited download method.
			download(store.getLargeImageUrl(), _image);
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected int getImageWidth() {
		// Both size hooks read detail_image_width, so the reported width and height are the same
		// pixel value.
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}

	@Override
	protected int getImageHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}
	
	@Override
	protected int contentViewId() {
		return R.layout.newstorelist;
	}

	@Override
	protected int titleId() {
		return R.string.store_info;
	}

}
