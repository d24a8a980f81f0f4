/*
 * Builds the slide-out menu. Two fixed entries open the slot game (or sign-in when logged out) and
 * the video player. An expandable list of promotion entries switches the main screen to the
 * Exercise pages. Every handler first closes the slide-out through the host activity, then starts
 * an activity or swaps content.
 */
package com.seldevan.mybbg.ui.slideout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.Exercise;
import com.seldevan.mybbg.ui.MainUI;
import com.seldevan.mybbg.ui.SignInActivity;
import com.seldevan.mybbg.ui.VideoPlayer;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.wheel.widget.SlotGameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every click casts the host to MenuActivity, and the promo children also cast it to MainUI.
 * The host activity must therefore be both, or that click throws.
 */
public class SideNavFragment extends Fragment{
	/**
	 * Group labels; only groups[0] is used, which gives a one-group list.
	 */
	private String[] groups = new String[] {"优惠活动"};
	/**
	 * Child labels; each label's index is the page number handed to Exercise.onPageSelected, so
	 * this order must match that pager's pages.
	 */
	private String[] promo = new String[] {"查看DM","促销活动"};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sliding_menu, container, false);
		View slotMachine = view.findViewById(R.id.slotit);
		slotMachine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MenuActivity) getActivity()).getSlideoutHelper().close();
				Intent i = new Intent();
				// Logged-out users get the sign-in screen instead, started for a result with
				// request code 0 through the fragment, so the result is delivered to this
				// fragment.
				if (Utils.isLoggedIn()) {
					i.setClass(SideNavFragment.this.getActivity(), SlotGameActivity.class);
					SideNavFragment.this.startActivity(i);
				} else {
					i.setClass(SideNavFragment.this.getActivity(), SignInActivity.class);
					SideNavFragment.this.startActivityForResult(i, 0);
				}
			}
		});
		View video = view.findViewById(R.id.video);
		video.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MenuActivity)getActivity()).getSlideoutHelper().close();
				Intent i = new Intent();
				i.setClass(SideNavFragment.this.getActivity(), VideoPlayer.class);
				SideNavFragment.this.startActivity(i);
				
			}
		});	
		
		ArrayList<String> groupList = new ArrayList<String>();  
        groupList.add(groups[0]);         
        
        // childItem runs parallel to groupList: entry i holds the children of group i, so one list
        // is added for the one group.
        ArrayList<List<String>> childItem = new ArrayList<List<String>>();  
        List<String> promos = new ArrayList<String>();
        for (int i = 0; i < promo.length; i++) {
			promos.add(promo[i]);
		}

        childItem.add(promos);  
        ExpandableListView lv = (ExpandableListView) view.findViewById(R.id.exlist);
        SideExpandableListAdapter adapter = new SideExpandableListAdapter(getActivity(),lv,groupList,childItem);
        lv.setAdapter(adapter);
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				((MenuActivity)getActivity()).getSlideoutHelper().close();
				// groupPosition is ignored, which only works while there is a single group. Child
				// 0 calls MainUI.promotions(), and every other child shows Exercise there too; each
				// child then turns Exercise to its own page (0 the DM flyers, 1 the promotions).
				if (childPosition==0) {
					 MainUI mainui = (MainUI) getActivity();
					 mainui.promotions();
				} else{
					((MainUI) getActivity()).promotions();
				}
				// Forces any fragment transaction queued by promotions() to run now, so the
				// Exercise fragment can be found by tag on the next line; while it is still
				// pending the lookup can return null.
				getActivity().getSupportFragmentManager().executePendingTransactions();
				((Exercise) getActivity().getSupportFragmentManager().findFragmentByTag(Exercise.TAG)).onPageSelected(childPosition);
				// Returning false reports the click as not consumed.
				return false;
			}
		});
		
		return view;
	}

}
