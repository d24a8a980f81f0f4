/*
 * Process-wide state shared through public static fields: the backend base address, key names for
 * stored settings, user and session values, feature switches, view references and a cache list.
 * Values last only as long as the process, and any code can reassign them.
 */
package com.seldevan.mybbg.model;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局变量
 * 
 */
public class G {
	/**
	 * Read once when the class loads: the system property mybbg.backend if it is set, otherwise
	 * the built-in default. Being final, it cannot change afterwards.
	 */
	public final static String BBGWebService = System.getProperty("mybbg.backend", "http://203.0.113.36:89/BBGWebService/");
	
	public static String BBGName = "";

	/**
	 * 积分
	 */
	public static int Points = Integer.MIN_VALUE;

	/**
	 * 广告
	 */
	public static boolean ad = true;

	public static TextView tvs = null;
	
	public static String news;
	public static String wishRemoveStatus;
	
	public static String version;
	public static String link;
	
	public static String UserMessage;
	public static String Trymessage;
	public static String vip;
	
	/**
	 * 广播
	 */
	public static boolean banner = true;
	
	
	/**
	 * 程序当前状态
	 */
	public static int AppStatus = 0;

	/**
	 * Key names, not values: each string names the entry under which one item is stored, such as
	 * login name, password, login type, card number, message date or weather city code.
	 */
	public static String loginNameKey = "LoginName", loginPassKey = "LoginPass",
			 loginTypeKey = "LoginType", userCardNumKey = "CardNumber",messageDate = "MessageDate", weatherCityKey = "WeatherCityCode";
	
	public static Vip VIP = null;
	
	public static String name;
	public static String rands;
	public static int goodId;
	public static String DMMessage;
	
	/**
	 * 需要缓存的Service方法名
	 * 
	 */
	public static ArrayList<String> CacheFunctionList = new ArrayList<String>() {
		{
			// Names of service methods listed for caching. The anonymous ArrayList subclass's
			// instance initializer adds these five names, and the list stays mutable, so callers
			// can still add or remove entries.
			add("getActivityGoods");
			add("getStoreProvinces");
			add("getCities");
			add("getStores");
			add("checkVersion");
		}
	};

	/**
	 * 数据库更新时间表
	 * 
	 */
	public static HashMap<String, String> AsyncBaseUpdateTime = new HashMap<String, String>();
	/**
	 * 上下文引用
	 * 
	 */
	public static Context applicationContext = null;
	
	/**
	 * Context.MODE_PRIVATE, the mode that keeps a preferences file readable only by this app. It
	 * is used with SharedPreKey below.
	 */
	public static int SharedPreMode = Context.MODE_PRIVATE;
	public static String SharedPreKey = "count";
	public static TextView unReadIconView = null;
	
}
