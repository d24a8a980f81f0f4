/*
 * Detail screen for one notification. It reads id, title, message and date from the starting
 * intent's extras, shows them, and offers a delete button. Delete asks for confirmation, then runs
 * RemoveMessageAsyncTask with Mrefs.MREF, the notification id and this activity. The title-bar
 * finish button returns RESULT_OK, which in Message triggers a list reload.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MessageAdapter;
import com.seldevan.mybbg.async.RemoveMessageAsyncTask;
import com.seldevan.mybbg.db.StoreFinder;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageList extends Activity {

	/**
	 * Filled from StoreFinder.fetchMac during onCreate.
	 */
	String mref;
	String formattedDate;
	Message me;
	MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecontent);

		MAImageButton finish = (MAImageButton) findViewById(R.id.title_btn4);
		finish.setVisibility(View.VISIBLE);

		TextView tview = (TextView) findViewById(R.id.title);
		tview.setText("通知详情");

		MAImageButton delete = (MAImageButton) findViewById(R.id.title_btn1);
		delete.setVisibility(View.VISIBLE);
		delete.setText("删除");

		TextView name = (TextView) findViewById(R.id.name);
		TextView message = (TextView) findViewById(R.id.message);
		TextView date = (TextView) findViewById(R.id.date);

		StoreFinder finder = StoreFinder.getInstance(this);
		mref = finder.fetchMac();

		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The empty intent carries no data; the caller only receives RESULT_OK.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// getExtras must not be null, so the activity has to be started with a Bundle carrying
		// these four keys, as Message does. getInt yields 0 if id is missing.
		Bundle data = getIntent().getExtras();
		// The id is final so the confirmation dialog's callback can capture it.
		final int id = data.getInt("id");
		String title = data.getString("title");
		String messages = data.getString("message");
		String dates = data.getString("date");

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network check happens before the dialog opens, so an offline user gets a
				// toast and sees no confirmation.
				if(Utils.isNetworking(MessageList.this)){
					new AlertDialog.Builder(MessageList.this)
					.setTitle("是否确定删除")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The task receives Mrefs.MREF rather than the mref field read above,
							// plus this activity as its context.
							RemoveMessageAsyncTask loadFeedData = new RemoveMessageAsyncTask(Mrefs.MREF, id, MessageList.this);
							loadFeedData.execute();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel only closes the dialog; nothing is sent and the screen stays
							// open.
							dialog.dismiss();
						}
					}).show();
				}else{
					Toast.makeText(MessageList.this,R.string.networking, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		name.setText(title);
		message.setText(messages);

		// formattedDate gets the date parsed and re-formatted as yyyy-MM-dd. A date that fails to
		// parse is only logged, and formattedDate stays null. The text shown comes from
		// Utils.dateText, not from formattedDate.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		try {
			Date parsed = sdf.parse(dates);
			formattedDate = sdf.format(parsed);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The visible date comes from converting the raw string with Utils.StrToDate and
		// formatting the result with Utils.dateText.
		date.setText(Utils.dateText(Utils.StrToDate(dates)));

	}

}
