/*
 * Member profile tab: it lays out a grid of shortcut screens and buttons for coupons, favorites,
 * messages, member data, a slot game and more, and shows the member's name and points once they
 * are known. On each resume it either shows the member and points cached in G, or hides the info
 * area and requests the member data. That reply saves the card number and starts a balance
 * request, whose reply fills in the points and shows the area. The refresh button starts the same
 * balance request directly. One progress dialog per view covers these requests, and the fragment
 * itself is the listener for both replies.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.task.BalanceAsyncTask;
import com.seldevan.mybbg.task.BalanceListener;
import com.seldevan.mybbg.task.GetMessagesCountAsyncTask;
import com.seldevan.mybbg.task.VIPDataAsyncTask;
import com.seldevan.mybbg.task.VIPDataListener;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.wheel.widget.SlotGameActivity;

public class Mybbgs extends Fragment implements BalanceListener, VIPDataListener {
	public static final String TAG = Mybbgs.class.getSimpleName();
	
	/**
	 * Badge for the unread message count; null until onCreateView runs, which showUnread checks.
	 */
	TextView unread;
	/**
	 * Member reference copied from Mrefs.MREF during view creation; null means nobody is signed
	 * in, which the track and member data shortcuts check.
	 */
	String mref;
	ProgressDialog pd;
	Button home;
	
	ScrollView infoArea;
	TextView mname, point;
	
	/**
	 * Parallel arrays: the grid shows labels in order, and a tap at position i opens screens[i],
	 * so both must keep the same length and order. For example, position 1 shows the trail label
	 * and opens MyTrack.
	 */
	int[]labels = {R.string.mbbg_profile_notification, R.string.my_trail, R.string.video_list_title, R.string.life_tips_title};
	Class<?>[] screens = {NotificationActivity.class, MyTrack.class, VideoPlayer.class, MybbgTips.class};

	/**
	 * Lets the anonymous listeners pass the fragment as the balance listener, where this would
	 * name the listener itself.
	 */
	Mybbgs _self = this;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainArea = inflater.inflate(R.layout.mybbgs, container, false);
		
		infoArea = (ScrollView)mainArea.findViewById(R.id.mybbgLayout);
		infoArea.setVisibility(View.GONE);
		
		// Not cancelable, so the user cannot close it while a request runs; the reply handlers
		// hide it.
		pd = new ProgressDialog(getActivity());
		pd.setCancelable(false);
		
		TextView title = (TextView) mainArea.findViewById(R.id.title);
		title.setText(R.string.main_setting);
		
		MAImageButton set = (MAImageButton) mainArea.findViewById(R.id.title_btn1);
		set.setImageResource(R.drawable.mm_title_btn_set_normal);
		set.setVisibility(View.VISIBLE);
		set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Setting.class);
				startActivity(intent);
			}
		});
		
		// Label resource ids are resolved to strings here so the ArrayAdapter can show them in the
		// grid cells.
		String[] entries = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			entries[i] = getString(labels[i]);
		}
		GridView grid = (GridView) mainArea.findViewById(R.id.mbbg_profile_gridview);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.mbbg_profile_listitem, R.id.Mbbg_profile_listitem, entries));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// My track, as ticbtn, needs a signed-in member.
				if (screens[position] == MyTrack.class && mref == null) {
					Toast.makeText(getActivity(), R.string.please_sign_in, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), screens[position]);
				startActivity(intent);
			}
		});
		
		mname = (TextView) mainArea.findViewById(R.id.mname);
		point = (TextView) mainArea.findViewById(R.id.point);
		unread = (TextView) mainArea.findViewById(R.id.msg_new_tv);
		
		ImageView coupons = (ImageView) mainArea.findViewById(R.id.btn);
		ImageView favorite = (ImageView) mainArea.findViewById(R.id.favorite);
		ImageView vipData = (ImageView) mainArea.findViewById(R.id.vipdata);
		
		FrameLayout lotto = (FrameLayout) mainArea.findViewById(R.id.lotbtn);
		home = (Button) mainArea.findViewById(R.id.home);
		Button phone = (Button) mainArea.findViewById(R.id.phone);
		Button refresh = (Button)mainArea.findViewById(R.id.refresh);
		
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Shows the dialog, then asks for the balance of the card number saved in
				// preferences; hasResult(Balance) hides the dialog again.
				pd.setMessage("刷新积分...");
				pd.show();

				BalanceAsyncTask balanceTask = new BalanceAsyncTask(Mrefs.MREF, Utils.GetStringFromPreferences(G.userCardNumKey), _self);
				balanceTask.execute();				
			}
		});

		home.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				// Signing out: the login state becomes visitor and the saved password is cleared
				// before the host activity goes home; the cast requires the host to be MainUI.
				LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);		
				Utils.SetDataToPreferences(G.loginPassKey, "");
				

				MainUI mainUI = (MainUI)getActivity();
				mainUI.home();
				// G.tvs is hidden only when it has been set.
				if(G.tvs != null){
					G.tvs.setVisibility(View.GONE);
				}
				
			}
		});

		lotto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SlotGameActivity.class);
				startActivity(intent);
			}
		});
		
		
		
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				startActivity(intent);		
			}
		});
		
		coupons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Mycollect.class);
				startActivity(intent);
			}
		});
				
		favorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyFavorite.class);
				startActivity(intent);
			}
		});

		// Read here, after the listeners are made but before any tap can run them, so every click
		// sees the value read at view creation.
		mref = Mrefs.MREF;

		vipData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mref != null) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), Mydata.class);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), R.string.card_no_error, Toast.LENGTH_SHORT).show();
				}
			}
		});

		ImageView messages = (ImageView) mainArea.findViewById(R.id.messbtn);
		messages.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Message.class);
				startActivity(intent);
			}
		});

		ImageView track = (ImageView) mainArea.findViewById(R.id.ticbtn);
		track.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mref != null) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyTrack.class);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), R.string.please_sign_in, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return mainArea;
		
	}

	@Override
	public void onStart() {
		super.onStart();

	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// The unread count is requested again each time the tab resumes.
		showUnread();
		
		// Integer.MIN_VALUE marks the points as not yet known. Only when both the member and the
		// points are cached is the area shown without a request; otherwise it stays hidden until
		// the member data reply and then the balance reply arrive.
		if (G.VIP != null && G.Points != Integer.MIN_VALUE) {
			try {
				// getResources throws when the fragment is not attached to an activity; the catch
				// then leaves the views as they were.
				String text = String.format(getResources().getString(R.string.name_of_member), G.VIP.getName());
				
				mname.setText(text);
				point.setText("超市积分：" + G.Points);
				
				infoArea.setVisibility(View.VISIBLE);				
			} catch (Exception e) {
			}
			
		} else {
			infoArea.setVisibility(View.GONE);
			
			(new VIPDataAsyncTask(Mrefs.MREF, this, pd)).execute();
			
		}		
	}

	@Override
	public void hasResult(Balance balance) {
		// Status 0 means success, so the points text and info area are updated. Any other status
		// shows the reply's message in a toast built on the application context, which needs no
		// attached fragment.
		if (balance.getStatus() == 0) {
			point.setText("超市积分：" + balance.getBalance());
			
			pd.hide();
			infoArea.setVisibility(View.VISIBLE);
		} else {
			pd.hide();
			Toast.makeText(G.applicationContext, balance.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void hasResult(Vip vip) {
		// A failed request gives null: the dialog is hidden and the area stays as it is.
		if (vip == null) {
			pd.hide();
			return;
		}
		// The card number is saved before the UI update, so the balance request below and the
		// refresh button read the new value. The text comes from the view's resources, which
		// stay when the fragment has left its activity before this reply.
		Utils.SetDataToPreferences(G.userCardNumKey, vip.getCardNum());
		String text = String.format(mname.getResources().getString(R.string.name_of_member), vip.getName());
		try {
			mname.setText(text);
			infoArea.setVisibility(View.VISIBLE);
			// The card number read back here is the one just saved above, so the balance is
			// requested for this member.
			BalanceAsyncTask balanceTask = new BalanceAsyncTask(Mrefs.MREF, Utils.GetStringFromPreferences(G.userCardNumKey), _self);
			balanceTask.execute();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each view creation makes its own dialog, so each is dismissed with its view.
		pd.dismiss();
	}

	private void showUnread() {
		if (unread != null) {
			// The saved message date is parsed and formatted again before it goes to the count
			// task, together with the badge to update.
			GetMessagesCountAsyncTask task = new GetMessagesCountAsyncTask(Mrefs.MREF, Utils.DateToStr(Utils.StrToDate(Utils.GetStringFromPreferences(G.messageDate, G.applicationContext.getApplicationContext()))), unread, true);
			
			task.execute();
		}
	}
	
}
