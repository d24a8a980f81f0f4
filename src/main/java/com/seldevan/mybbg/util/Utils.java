/*
 * Static helpers shared across the app: network checks, key-value storage in shared preferences,
 * Chinese-style date formatting and parsing, reading a stream into text with byte-order-mark
 * detection, login checks and a device id. The preference methods without a context go through
 * getSharedPre, which uses G.applicationContext and the file name and mode held in G, so that
 * context must be set before they are called. Their getters return "" or Integer.MIN_VALUE for a
 * missing key or a failure, and hasLoginInfo relies on exactly those defaults to decide whether
 * credentials are stored.
 */
package com.seldevan.mybbg.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.ui.LoginState;
import com.seldevan.mybbg.ui.LoginStateObj;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Utils
{

	/***
	 * normal network states
	 * */
	public static boolean isNetworking(Context mContext)
	{
		boolean flag = false;
		try
		{
			ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			// True only when there is an active network and it reports itself available; any
			// exception, such as a missing connectivity service, is logged and yields false.
			if (info != null && info.isAvailable())
				flag = true;
			else
			{
				flag = false;
			}
		} catch (Exception e)
		{
			Log.e("Utils",e.toString());
		}

		return flag;
	}

	public static SharedPreferences getSharedPre(String fileName, int nMode)
	{
		SharedPreferences pref = null;
		try
		{
			// Any exception is logged and null is returned, so callers that call edit() on the
			// result need a working G.applicationContext.
			pref = G.applicationContext.getSharedPreferences(fileName, nMode);
		} catch (Exception e)
		{
			String errorInfo = Log.getStackTraceString(e);
			Log.e("Utils", errorInfo);
		}
		return pref;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		boolean result = false;

		try
		{
			// Looks at the Wi-Fi and mobile entries separately instead of the active network; the
			// result is true only when one of them is connected, and an exception from the service
			// is logged and yields false.
			ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// neither wifi nor mobile network is available
			if (mWifi == null || !mWifi.isAvailable() && !mMobile.isAvailable())
				return false;
			// connected through wifi or mobile network
			if (mWifi.isConnected() || mMobile.isConnected())
			{
				result = true;
			}
		} catch (Exception e)
		{
			Log.e("Utils", e.toString());
		}
		return result;
	}

	public static boolean isConnectionAvailable(Context context)
	{
		boolean result = false;

		try
		{
			// Unlike isNetworking, which only asks whether the active network is available, this
			// requires it to be connected; a missing service or any exception gives false.
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null)
			{
				NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
				result = netWorkInfo != null && netWorkInfo.isConnected();
			} else
			{
				Log.e("Utils", "Can't get connectivitManager");
			}
		} catch (Exception e)
		{
			Log.e("Utils", e.toString());
		}

		return result;
	}

	/**
	 * convert date string to year,month,day string
	 * @param date
	 * @param day
	 * @return
	 */
	public static String convertDate(String date,String day)
	{
		// The parts are copied as given, so "2013-3-5" with day "2" gives "2013年3月5日 星期二"; fewer
		// than three parts throws, and a day outside "1" to "7" leaves only the trailing space.
		String[] parts = date.split("-");
		String result = parts[0]+"年"+parts[1]+"月"+parts[2]+"日"+" ";
		if ("1".equals(day))
		{
			result += "星期一";
		}else if ("2".equals(day)) {
			result += "星期二";
		}else if ("3".equals(day)) {
			result += "星期三";
		}else if ("4".equals(day)) {
			result += "星期四";
		}else if ("5".equals(day)) {
			result += "星期五";
		}else if ("6".equals(day)) {
			result += "星期六";
		}else if ("7".equals(day)) {
			result += "星期日";
		}
		return result;
	}

	public static int ConvertSPtoDIP(int SP, Context context)
	{
		float density = context.getResources().getDisplayMetrics().density;
		// Scales by the display density and truncates toward zero, so 14 at density 1.5 gives 21
		// and 15 at 1.5 gives 22.
		return (int) (SP * density);
	}

	/***
	 * Wraps the stream in a reader whose charset follows the byte order mark, if any.
	 */
	public static Reader inputStreamToReader(InputStream is) throws IOException
	{

		BufferedInputStream in = new BufferedInputStream(is);

		// Three bytes is the longest mark checked, so the mark stays valid for the reset below.
		in.mark(3);
		int first = in.read();
		int second = in.read();

		InputStreamReader reader = null;
		// For a UTF-16 mark both bytes are already consumed, so the reader starts after the mark
		// and never returns it as a character.
		if (first == 0xff && second == 0xfe)
		{
			reader = new InputStreamReader(in, "UTF-16LE");
			return reader;
		} else if (first == 0xfe && second == 0xff)
		{
			reader = new InputStreamReader(in, "UTF-16BE");
			return reader;
		}

		// The third byte is read only now because the UTF-16 marks are two bytes long.
		int third = in.read();
		if (first == 0xef && second == 0xbb && third == 0xbf)
		{
			reader = new InputStreamReader(in, "UTF-8");
			return reader;
		} else
		{
			// no BOM: rewind and use the default charset
			in.reset();
			// After the reset the reader sees every byte again, including those of an empty or
			// one-byte stream whose reads gave -1.
			reader = new InputStreamReader(in);
			return reader;
		}
	}

	public static String convertStreamToString(InputStream streams) throws IOException
	{
		// readLine drops line terminators and the lines are appended with no separator, so "a\nb"
		// becomes "ab".
		BufferedReader reader = new BufferedReader(inputStreamToReader(streams));
		StringBuilder sb = new StringBuilder();
		String line = null;

		try
		{
			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
		} catch (IOException e)
		{
			// A read failure is only printed; the text read so far is still returned.
			e.printStackTrace();
		} finally
		{
			try
			{
				// The caller's stream is closed once reading ends, so it cannot be reused
				// afterwards.
				streams.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/***
	 * Formats a date range; the year of the end date is left out when both dates share it.
	 */
	public static String dateRangeString(Date from, Date to) {
	    // Both years are read through the same Calendar in the default time zone.
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(from);
	    int from_year=cal.get(Calendar.YEAR);
	    cal.setTime(to);
	    int to_year=cal.get(Calendar.YEAR);

	    SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
	    String s = fmt1.format(from);
	    // Example: 2013-03-05 to 2013-04-01 gives "2013年03月05日至04月01日", while 2013-12-30 to
	    // 2014-01-02 keeps the end year: "2013年12月30日至2014年01月02日".
	    String s1 = (from_year==to_year?"MM月dd日":"yyyy年MM月dd日");
	    SimpleDateFormat fmt2 = new SimpleDateFormat(s1,Locale.CHINA);

	    return s+"至"+fmt2.format(to);
	}
	
	/**
	 * Formats a date as year, month and day.
	 */
	public static String dateText(Date date) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    // Month and day are zero-padded, so 2013-03-05 gives "2013年03月05日".
	    SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
	    String s = fmt1.format(date);

	    return s;
	}

	public static boolean isEmpty(String s)
	{
		// Only null and the empty string count; whitespace such as " " does not.
		return (s == null || s.equals(""));
	}

	public static boolean isLoggedIn()
	{
		LoginState cms = LoginState.GetInstance();

		// Every state other than Visitor counts as logged in.
		if (cms.getLoginStateObj() == LoginStateObj.Visitor)
			return false;
		else
			return true;
	}

	/***
	 * Returns true when user name, password and login type are stored.
	 */
	public static boolean hasLoginInfo()
	{
		boolean hasLoginInfo = false;
		try
		{
			String username = Utils.GetStringFromPreferences(G.loginNameKey);
			String pass = Utils.GetStringFromPreferences(G.loginPassKey);
			int type = Utils.GetIntFromPreferences(G.loginTypeKey);

			// Works because the getters return "" and Integer.MIN_VALUE for absent keys; any
			// exception also means no login info.
			if ((username.equals("")) || (pass.equals("")) || (type == Integer.MIN_VALUE))
				hasLoginInfo = false;
			else
				hasLoginInfo = true;
		} catch (Exception ex)
		{
			hasLoginInfo = false;
		}

		return hasLoginInfo;
	}

	public static void SetDataToPreferences(String key, String value)
	{
		SharedPreferences pref = getSharedPre(G.SharedPreKey, G.SharedPreMode);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString(key, value);
		// commit writes synchronously; its success flag is ignored.
		prefEditor.commit();
	}

	public static void SetDataToPreferences(String key, int value)
	{
		SharedPreferences pref = getSharedPre(G.SharedPreKey, G.SharedPreMode);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putInt(key, value);
		prefEditor.commit();
	}

	public static String GetStringFromPreferences(String key)
	{
		// A null or empty key skips the lookup and returns "", as does any exception.
		String value = "";
		try
		{
			if (key != null && !"".equals(key))
			{
				SharedPreferences pref = getSharedPre(G.SharedPreKey, G.SharedPreMode);
				value = pref.getString(key, "");
			}
		} catch (Exception ex)
		{
		}
		return value;
	}

	public static int GetIntFromPreferences(String key)
	{
		// Integer.MIN_VALUE marks an absent key or a failure, so a stored MIN_VALUE cannot be told
		// apart from no value.
		int value = Integer.MIN_VALUE;
		try
		{
			SharedPreferences pref = getSharedPre(G.SharedPreKey, G.SharedPreMode);
			value = pref.getInt(key, Integer.MIN_VALUE);
		} catch (Exception ex)
		{
		}
		return value;
	}

	/***
	 * Variants that use the "Application" preferences of the given context.
	 */
	public static void SetDataToPreferences(String key, String value, Context context)
	{
		// These four work on the "Application" file of the passed context, not on the file named
		// by G.SharedPreKey, so a value is read back only through the same family unless those
		// names match.
		SharedPreferences settings = context.getSharedPreferences("Application", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putString(key, value);
		prefEditor.commit();
	}

	public static void SetDataToPreferences(String key, int value, Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("Application", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt(key, value);
		prefEditor.commit();
	}

	public static String GetStringFromPreferences(String key, Context context)
	{
		String value = "";
		try
		{
			if (key != null && !"".equals(key))
			{
				SharedPreferences settings = context.getSharedPreferences("Application", Context.MODE_PRIVATE);
				value = settings.getString(key, "");
			}
		} catch (Exception ex)
		{
		}
		return value;
	}

	public static int GetIntFromPreferences(String key, Context context)
	{
		int value = Integer.MIN_VALUE;
		try
		{
			SharedPreferences settings = context.getSharedPreferences("Application", Context.MODE_PRIVATE);
			value = settings.getInt(key, Integer.MIN_VALUE);
		} catch (Exception ex)
		{
		}
		return value;
	}

	/***
	 * Returns true when the function is in the list of cached functions.
	 */
	public static boolean IsCacheFunction(String functionName)
	{
		boolean isCache = false;
		// Any index other than -1 means the name was found.
		if (G.CacheFunctionList.indexOf(functionName) != -1)
			isCache = true;
		else
			isCache = false;
		return isCache;
	}

	/***
	 * 2003-3-5 19:27:12
	 */
	public static Date StrToDate(String strDate)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try
		{
			// Parses in the default locale and time zone; on failure the trace is printed and null
			// is returned, so callers must check for null.
			date = format.parse(strDate);
		} catch (ParseException e1)
		{
			e1.printStackTrace();
		}
		return date;
	}

	public static String DateToStr(Date date)
	{
		// Example: 5 March 2003 19:27:12 gives "20030305192712"; a null date or any failure in
		// format gives "".
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = "";
		try
		{
			dateStr = format.format(date);
		} catch (Exception ex)
		{
		}
		return dateStr;
	}
	
	/**
	 * Builds a device id from the telephony ids and the Android id.
	 */
	public static String getDeviceID(Activity activity){
		final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = tm.getDeviceId();
		tmSerial = tm.getSimSerialNumber();
		androidId = Settings.Secure.getString(activity.getContentResolver(),
		                Settings.Secure.ANDROID_ID);
		// Android id hash fills the high 64 bits, and the device id and SIM serial hashes share
		// the low 64; a missing device id or SIM serial (no telephony, no SIM) hashes as 0. The
		// same three ids always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)(tmDevice == null ? 0 : tmDevice.hashCode()) << 32)
				| (tmSerial == null ? 0 : tmSerial.hashCode()));
		// The result is the standard 36-character hyphenated form of the UUID.
		String deviceId = deviceUuid.toString();
		return deviceId;

		} 
}
