/*
 * Shows a screen of notifications built from seven hardcoded entries and opens a detail screen for
 * the one the user taps. onCreate sets up the title bar buttons, wires a row-click listener and
 * attaches the adapter. The adapter takes its rows from getData once, at construction, and reuses
 * row views through a holder stored in each view's tag. The click handler reads the text back from
 * the tapped row's views, packs it into a Bundle and starts the detail activity.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.MAImageButton;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mbbg_profile_notification);
		
		// Title button 1 gets an image but is made INVISIBLE, so it still takes up its space in
		// the title bar layout, unlike GONE.
		MAImageButton btn = (MAImageButton)findViewById(R.id.title_btn1);
		btn.setImageResource(R.drawable.mm_title_btn_set_normal);
		btn.setVisibility(View.INVISIBLE);
		
		btn = (MAImageButton)findViewById(R.id.title_btn4);
		btn.setImageResource(R.drawable.reply_btn_normal);
		btn.setVisibility(View.VISIBLE);
		// Title button 4 acts as a back button: finishing this activity returns to whichever
		// screen started it.
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		ListView lv = (ListView)findViewById(R.id.mbbg_profile_notification_ls);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			// The values come from the tapped row's views, not from the adapter's list, so they
			// are whatever getView last bound to that row for this position.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent();   
	            Bundle bundle = new Bundle();
	            String msgTitle = ((TextView) view.findViewById(R.id.NotificationItemTitle)).getText().toString();
	            String msgDate = ((TextView) view.findViewById(R.id.NotificationItemDate)).getText().toString();
	            String msgDetail = ((TextView) view.findViewById(R.id.NotificationItemPreview)).getText().toString();
	            // These three keys are the only data passed on, so code reading the extras must
	            // use exactly these names.
	            bundle.putString("title", msgTitle);
	            bundle.putString("messageDate", msgDate);
	            bundle.putString("messageDetail", msgDetail);
	            intent.putExtras(bundle);
				intent.setClass(NotificationActivity.this, NotificationDetailActivity.class);
				startActivity(intent);
			}});
		
		// The adapter calls getData in its constructor, so the list content is fixed once the
		// adapter is built.
		MyAdapter datasource = new MyAdapter(this);
		lv.setAdapter(datasource);
	}
	
	// Builds the fixed list of notifications shown in the list.
	private ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();

		for (int i=0; i < 7; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(i==0)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "大卖场怀化宝庆路店12月27日盛大开业");
				map.put("MessagePreview", "2012年12月27日，已经独占怀化零售市场龙头地位的步步高商业再次抢滩河西，进驻河西宝庆路原万和灯饰城，以Hyper-mart和Emart双业态大卖场再次巩固领跑者地位。 \r\n\r\n 步步高大卖场怀化宝庆路店经过步步高人近5个月的精心打造，从无到有，从粗到细，从货架安装到伶俐满目的商品，这一切无不凝聚着怀化宝庆路店步步高人的辛勤汗水。门店店长李明在开业时向记者表示，“宝庆路店是公司在2012年所开的标准化卖场的最后一家店，宝庆路店不但要今天做好商品陈列标准、优质服务标准，以后更要维护和提升这种标准。”\r\n\r\n在开业前四天内，凡在超市区购物满68元的顾客可抽刮刮卡一张，电动车、微波炉、食用油、卷纸、面条，100%中奖。");
				map.put("MessageDate", "2013-1-9");
			}
			else if (i==1)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "新年行大运 源起步步高");
				map.put("MessagePreview", "蛟龙迎新辞旧岁，金蛇报晓贺新年。2012年已接近尾声，2013悄然走来，在新年到来之际，步步高电器城为答谢新老顾客的支持与信任，特于2012年12月28日-2013年1月6日推出两档大促销：\r\n\r\n超级给力第一波 \r\n\r\n2012年12月28日-2013年1月6日，来步步高电器城购物可享四份大礼：礼品一、来步步高，赢雪佛兰汽车大奖。活动期间在步步高电器城单笔购物满一定金额即可获得雪佛兰汽车五年使用权抽奖资格。礼品二、贺岁大礼齐分享。活动期间，凡在步步高电器城购物顾客凭发票领取贺岁大礼包一份，不限品类、不限品牌、不限型号！礼品三、元旦大惠，全城直降，实惠看得见。活动期间，购买彩电、冰箱、洗衣机、空调、烟机灶具热水器、净水设备，单件满1000元减150元，满2000元减300元，满3000元减450元，依此类推，上不封顶！礼品四、小家电买一送一，礼遇潇湘。购买常规机型，单件满100元送卷纸一提，单件满300元送50元超市卡，单件满600元送100元超市卡；购买特价机，单件满200元送900ML食用油一瓶，单件满400元送1.8L食用油一瓶，单件满600元送50元超市卡。\r\n\r\nHold住全场第二波\r\n\r\n2012年12月31日18：00-2013年1月1日2：00“盛惠跨年夜，2013惠三湘”限时抢购大惠：1、小家电最疯狂，“油”礼大实惠。购小家电单件凡额满200元加送食用油一瓶，多买多送；2、大家电超疯狂，精彩无极限。活动期间选购空调、冰箱、洗衣机、彩电、烟机、灶具、热水器、消毒柜单件满1000元加送食用油一瓶，满2000送两瓶，依此类推，上不封顶；3.手机数码电脑全场8折起，实惠挡不住；4.跨年夜疯狂，专供机型，抢实惠,12月31日22:00-1月1日2:00限时抢购，优惠多！\r\n\r\n心动不如行动，如此大奖等着您，快来领取吧！");
				map.put("MessageDate", "2012-12-24");
			}
			else if (i==2)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "年终庆，收官大惠");
				map.put("MessagePreview", "时近岁末，各路商家纷纷拿出优惠促销活动以飨消费者，年底促销大战一触即发。值此之际，步步高电器城提前完成2012年销售任务暨跻身中国家电连锁八强，为感谢广大顾客朋友支持，特于12月21日至25日斥资一千万，推出年度最给力的促销优惠活动：\r\n\r\n300变600  五折购家电\r\n\r\n12月21日至12月25日，来步步高电器城购物，可享受交300元换600元购物券，全场家电均可参与活动，不限品牌，不限型号，购单件商品满1000元收400元购物券相当于8折，收500元购物券相当于7.5折，全额收券相当于5折！\r\n\r\n累计购物  加送好礼\r\n\r\n活动期间，来步步高电器城选购空调/冰箱/洗衣机/彩电/吸油烟机/灶具/热水器/消毒柜，累计满10000元加送豪华挂烫机一台，累计满20000元加送豪华挂烫机和微波炉，累计满30000元送豪华挂烫机、微波炉和吸尘器，优惠多多，好礼送不停！\r\n\r\n来步步高，赢雪佛兰汽车大奖\r\n\r\n当我们告别马车时代，告别农耕生活，告别贫瘠，走进现代文明，我们所追逐的梦想，期许的东西越来越多，曾几何时搭乘公交车都是很稀奇的话题，曾几何时开着旧式外国车都算人们眼中的贵族，曾几时私家车成了等级的标志，身份的象征，曾几时又有多少人在有车一族的视线中迷茫？当车成了我们生活的必须与必备品的时候，当看到别人都开着自己的车上班、旅游，接送孩子的时候，你难道不想拥有一辆属于自己的车吗？来步步高购物吧，您就有机会获得雪佛兰汽车五年使用权！\r\n\r\n这么大的优惠，这么多的好礼，您还在等什么，快来选购吧！");
				map.put("MessageDate", "2012-12-21");
			}
			else if (i==3)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "迪士尼梦幻之旅等您来！");
				map.put("MessagePreview", "步步高超市事业部一心一意会员节重磅推出“来购物吧！赢迪士尼梦幻之旅”！\r\n\r\n您可以11月1日-28日期间来步步高各大卖场、超市、家电使用会员卡购物满68元即有机会参与抽奖；您也可以活动期间在腾讯微薄晒步步高购物的电脑小票，@步步高超市事业部以及三个微博好友，留下您的会员卡号，哪怕只购物一元，也有机会参与抽奖；\r\n\r\n当然，如果您也可以无需满额购物、无需上网就能获得“迪士尼梦幻之旅”的资格，那就是12月1日来步步高长沙红星店，参与“迪士尼梦幻之旅”抽奖仪式，我们将在现场的顾客中抽取一个名额获得“迪士尼梦幻之旅”！\r\n\r\n各位亲，想不想亲身莅临梦幻国度，想不想坐着月亮船畅游卡通工厂，想不想周围有着小矮人欢乐的围绕……快来参加我们的“迪士尼梦幻之旅”吧！");
				map.put("MessageDate", "2012-11-29");
			}
			else if (i==4)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "优雅红酒 王府风范");
				map.put("MessagePreview", "11月29日，优雅醇香的红酒会在王府店前坪拉开了帷幕，缤纷多彩的活动持续至12月2日。活动期间可以品鉴到上千种来自不同国家、品牌，且品种丰富的优质葡萄酒，更有各路知名酒款上演擂台秀，并在红酒节奏响王府之际评出也买酒会员最为推崇的数款最佳葡萄酒。\r\n\r\n门店还为此次红酒节打出了“全球红酒汇”的口号。多种优惠包括了进口红酒全场8折来自不同国家（法国，意大利和智利）葡萄酒，此外还有适合不同客户需要的众多优惠组合等。包括了买3送1，买2送1等活动。");
				map.put("MessageDate", "2012-11-28");
			}
			else if (i==5)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "光棍节，让价格“裸奔");
				map.put("MessagePreview", "步步高电器城顺应潮流，在2011年光棍节推出大力度营销活动，得到了广大年轻人的认可，丰富了单身一族过节方式。2012年11月9日—11日，步步高电器城推出“光棍节，让价格裸奔”的营销活动，本次活动有四大特色。特色一：买电器=不花钱，购物不后悔！特色二：来步步高买长虹彩电，享彩电全网低价！特色三：预订iPhone5，优惠又送礼，做时尚潮人！特色四：来步步高购物，畅游香港迪士尼梦幻之旅！\r\n\r\n还等什么，来步步高，给你一个不一样的光棍节！");
				map.put("MessageDate", "2012-11-11");
			}
			else if (i==6)
			{
				map.put("ReadFlag", false);
				map.put("MessageTitle", "九九敬老日 浓浓感恩情");
				map.put("MessagePreview", "又到了一年一度的重阳节。重阳，是一个老人的节日，是一个夕阳无限好的节日，是一个永远不会老的节日。重阳佳节，都梁店提出“关爱老人，孝敬老人”的口号浓情推出以“九九敬老日，浓浓感恩情”为主题的促销活动。\r\n\r\n品质生活，尽在步步高都梁店，凡年满60周岁的顾客朋友持身份证原件可到服务台免费领取陈克明面条1包……卖场里不间断的广播，清楚地将活动及时地传递给我们的老年顾客朋友。门店刚一开门，服务台便围满了老年顾客朋友，虽然礼品不贵重，但礼轻情意重，每位领取礼品的老年顾客朋友们都开心极了。有些老年顾客朋友自己领到了礼品后便马打电话给自己的亲朋好友，这样一传十，十传百，很快百份重阳之礼早上10点未到就已全部派发出去。\r\n\r\n通过此次活动，让我们强烈感爱到了老年顾客朋友对于促销信息的敏感度及传递促销信息的速度之快，也让我们对促销宣传有了新的启发，我们真诚祝愿天下所有老年顾客朋友们身体健康，永远开心！");
				map.put("MessageDate", "2012-10-25");
			}

			// A loop index with no matching branch would still add an empty map, and getView would
			// then fail on the missing keys, so the loop bound and the branches must stay in step.
			mylist.add(map);			
		}
		return mylist;
	}

	/**
	 * Inner, non-static class, because its constructor calls the activity's getData.
	 */
	public class MyAdapter extends BaseAdapter {  
	    private LayoutInflater mInflater;
	    private ArrayList<HashMap<String, Object>> data;

	    public MyAdapter(Context context){
	    	mInflater = LayoutInflater.from(context);
	    	data = getData();
	    }
		public int getCount() {
			return data.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}  
		/**
		 * Implements view recycling: a new row is inflated only when the list offers no view to
		 * reuse, and its child views are looked up once and kept in a ViewHolder.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {  
			ViewHolder holder;
			if (convertView == null) {
				// Passing null as the root means the item layout's own root layout parameters are
				// not applied against the list.
				convertView = mInflater.inflate(R.layout.mbbg_profile_notification_listitem, null);
				holder = new ViewHolder();
				holder.readFlag = (ToggleButton)convertView.findViewById(R.id.NotificationRead);
				holder.title = (TextView)convertView.findViewById(R.id.NotificationItemTitle);
				holder.preview = (TextView)convertView.findViewById(R.id.NotificationItemPreview);
				holder.date = (TextView)convertView.findViewById(R.id.NotificationItemDate);
				// Storing the holder in the tag lets later calls skip findViewById; the cast in
				// the else branch relies on every recycled view having come from this branch.
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// The stored value is unboxed, so a missing or non-Boolean ReadFlag would throw here;
			// with every entry set to false, each toggle shows unchecked.
			holder.readFlag.setChecked((Boolean)data.get(position).get("ReadFlag"));
			holder.title.setText(data.get(position).get("MessageTitle").toString());
			// The full message text is bound to the preview view, and the click handler forwards
			// that same text as the detail.
			holder.preview.setText(data.get(position).get("MessagePreview").toString());
			holder.date.setText(data.get(position).get("MessageDate").toString());
			return convertView;  
		}
	    /**
	     * Holds the four child views of one row so that rebinding a recycled row needs no further
	     * view lookups.
	     */
	    public final class ViewHolder{  
	        public TextView date;  
	        public TextView title, preview;
	        public ToggleButton readFlag;
	    }
	}
}
