/*
 * Shows a fixed menu of five tip categories, each with an icon and a title, and opens
 * MybbgTipsCookActivity for the one tapped. The rows are built as maps and bound by a
 * SimpleAdapter. The click handler derives a 1-based "type" and a "name" from the row position, so
 * both position-to-category tables in onCreate must keep the same order. The back button in the
 * title bar just finishes the screen.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.BackActivity;
import com.seldevan.mybbg.ui.widget.MAImageButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 生活小贴士
 *
 */
public class MybbgTips extends BackActivity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbbg_profile_tips);
		ListView lv = (ListView) findViewById(R.id.bbgtips);

	    MAImageButton back = (MAImageButton)findViewById(R.id.title_btn4);
	    back.setVisibility(View.VISIBLE);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.life_tips_title);
	    back.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			MybbgTips.this.finish();
		}
			});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// Position is 0-based, so the first row sends type 1 and the fifth sends type 5.
				data.putInt("type", position + 1);
			    // Each branch repeats the title used at the same index in the row list built
			    // below, so renaming a category means changing both places.
			    if(position == 0){
			    	data.putString("name", "烹饪");
			    }
			    if(position == 1){
			    	data.putString("name", "保鲜方法");
			    }
			    if(position == 2){
			    	data.putString("name", "健康中心");
			    }
			    if(position == 3){
			    	data.putString("name", "食品安全");
			    }
			    if(position == 4){
			    	data.putString("name", "婴幼儿中心");
			    }
				intent.putExtras(data);
				intent.setClass(MybbgTips.this, MybbgTipsCookActivity.class);
				startActivity(intent);
			}

		});
	    // One map per row, keyed by the names listed in the adapter's from-array.
	    ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
    	// Exactly five rows; the index chooses icon and title, and its order must match the
    	// position checks in the click handler.
    	for (int i=0 ;i<5;i++)
    	{
    		HashMap<String, Object> map = new HashMap<String, Object>();
    	    if(i==0)
    	    {
    	    	 map.put("ItemIcon", R.drawable.tip_cook);
    	    	 map.put("ItemTitle", "烹饪");
    	    }
    	    else if(i==1)
		    {
    	    	 map.put("ItemIcon", R.drawable.tip_fresh);
    	    	 map.put("ItemTitle", "保鲜方法");
    	    }
    	    else if(i==2)
		    {
    	    	 map.put("ItemIcon", R.drawable.tip_health);
    	    	 map.put("ItemTitle", "健康中心");
    	    }
    	    else if(i==3)
		    {
    	    	 map.put("ItemIcon", R.drawable.tip_safe);
    	    	 map.put("ItemTitle", "食品安全");
    	    }
    	    else if(i==4)
		    {
    	    	 map.put("ItemIcon", R.drawable.tip_baby);
    	    	 map.put("ItemTitle", "婴幼儿中心");
    	    }
    		mylist.add(map);
    	}
    	// Keys and view ids are paired by array index, so ItemIcon fills the ImageView with id
    	// image and ItemTitle fills the TextView with id title.
    	SimpleAdapter adapter = new SimpleAdapter(this,
                                                      mylist,//数据来源   
                                                      R.layout.mbbg_profile_tip_listitem,//列表项布局         
                                                      new String[] {"ItemIcon", "ItemTitle"},//动态数组与列表项对应的子项              
                                                      new int[] { R.id.image , R.id.title });//列表项布局中的ImageView和TextView ID

    	   lv.setAdapter(adapter);//添加并且显示
		
	}

	@Override
	protected int contentViewId() {
		return R.layout.mbbg_profile_tips;
	}

	@Override
	protected int titleId() {
		return R.string.life_tips_title;
	}

}
