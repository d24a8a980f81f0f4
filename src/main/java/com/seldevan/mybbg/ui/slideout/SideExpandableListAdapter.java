/*
 * Feeds an expandable list from two parallel lists: group i's label is at mGroups index i and its
 * entries are at mChildren index i. Each row is a single TextView showing the string at that
 * place.
 */
package com.seldevan.mybbg.ui.slideout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldevan.mybbg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of the side menu and their entries, as plain text rows.
 */
public class SideExpandableListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> mGroups;
	/**
	 * Must hold one list per group. getChildrenCount reads by group index, so a shorter list
	 * throws for the last groups.
	 */
	private ArrayList<List<String>> mChildren;

	public SideExpandableListAdapter(Context context, ExpandableListView listView,
			ArrayList<String> groups, ArrayList<List<String>> children) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mChildren = children;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, so an entry keeps its id only while nothing is inserted before
		// it.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so the root of the group layout must be a TextView
		// for both the cast and the inflate path.
		TextView text = (TextView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.list_group, parent, false));
		text.setText(mGroups.get(groupPosition));
		return text;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// The same holds for entries: the root of list_group_item must be a TextView.
		TextView text = (TextView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.list_group_item, parent, false));
		text.setText(mChildren.get(groupPosition).get(childPosition));
		return text;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
