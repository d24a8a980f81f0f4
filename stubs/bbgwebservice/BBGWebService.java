/*
 * Stand-in for BBGWebService, the member club's backend (G.BBGWebService), and for the weather host
 * (mybbg.weather) and video host (mybbg.videohost) the app reaches. A small HTTP server over data.json
 * (path: system property bbgwebservice.data, default stubs/bbgwebservice/data.json) that keeps the
 * members, their wish lists, favourites, coupon codes, messages, check-ins and lotto records in memory.
 * From a terminal: java -cp <classes>:<gson> bbgwebservice.BBGWebService [port]; in-process: start(port).
 * Replies are {"status":0,...}; an empty list answers status 1 ("无记录"), an unknown mref status 2.
 */
package bbgwebservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BBGWebService implements HttpHandler {
	private static final long DAY = 86400000L;
	private static final String[] SIGNIN = { "Number", "CardNum", "Phone" };
	private static final String[] ACTIVITIES = { "Promotions", "Coupons", "Banners", "Ads", "DMs", "NewGoods", "NewStores" };
	private static final List<String> MEMBER_ONLY = Arrays.asList("getUserInfo", "updateUserInfo", "getWishList",
			"addToWishlist", "removeFromWishlist", "getFavorites", "addToFavorite", "removeFromFavorite", "getMessages",
			"getMessagesCount", "removeMessage", "getCouponCode", "getMyCodes", "removeCouponRedeem", "checkIn",
			"getCheckinHistory", "getLottoRule", "tryLotto", "getMyLottoRecord", "removeLottoRecord");
	private static final int[] COLOURS = { 0xE53935, 0x43A047, 0x1E88E5, 0xFB8C00, 0x8E24AA, 0x00ACC1, 0x6D4C41, 0xFDD835 };

	private final HttpServer http;
	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Integer> calls = new HashMap<String, Integer>();
	private final Random random = new Random();
	private final JsonObject data;
	private final long day0;
	private int nextId = 1000;
	private String host;

	public static void main(String[] args) throws IOException {
		BBGWebService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("BBGWebService stand-in: http://127.0.0.1:" + s.port() + "/BBGWebService/");
	}

	/** Starts the server on 127.0.0.1 (port 0: a free port). */
	public static BBGWebService start(int port) throws IOException {
		return new BBGWebService(port);
	}

	private BBGWebService(int port) throws IOException {
		String file = System.getProperty("bbgwebservice.data", "stubs/bbgwebservice/data.json");
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")).getAsJsonObject();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		day0 = c.getTimeInMillis();
		for (JsonElement e : data.getAsJsonArray("NewGoods"))
			e.getAsJsonObject().add("Good", find("Goods", "Id", str(e, "GoodsId")));
		for (JsonElement e : data.getAsJsonArray("Members")) {
			JsonObject a = e.getAsJsonObject().getAsJsonObject("Address");
			address(a, str(a, "Province"), str(a, "City"), str(a, "District"));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** How many times the method was asked for. */
	public synchronized int calls(String method) {
		Integer n = calls.get(method);
		return n == null ? 0 : n;
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath().replaceAll("/+", "/");
		String h = x.getRequestHeaders().getFirst("Host");
		host = "http://" + (h != null ? h : "127.0.0.1:" + port());
		Object r;
		try {
			Map<String, String> f = Forms.parse(x);
			if (path.startsWith("/img/"))
				r = png(path);
			else if (path.startsWith("/video/"))
				r = new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };
			else if (path.matches("/weather/data/\\d+\\.html"))
				r = weather(path.replaceAll("\\D", ""));
			else if (path.startsWith("/videohost/player/getPlayList/VideoIDS/"))
				r = playList(path.substring(path.lastIndexOf('/') + 1));
			else if (path.startsWith("/BBGWebService/detail/") || path.equals("/BBGWebService/vip/info"))
				r = page(path.substring(15), f);
			else if (path.startsWith("/BBGWebService/"))
				r = call(path.substring(15), f);
			else
				r = null;
		} catch (RuntimeException e) {
			r = reply(1, "message", "参数错误");
		}
		String type = r instanceof String ? "text/html; charset=UTF-8" : r instanceof byte[]
				? (path.endsWith(".png") ? "image/png" : "video/mp4") : "application/json; charset=UTF-8";
		byte[] body = r instanceof byte[] ? (byte[]) r : (r instanceof String ? (String) r
				: gson.toJson(out(r != null ? (JsonElement) r : reply(404, "message", "not found"), null))).getBytes("UTF-8");
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(r == null ? 404 : 200, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	private JsonObject call(String m, Map<String, String> f) {
		Integer n = calls.get(m);
		calls.put(m, n == null ? 1 : n + 1);
		JsonObject me = signedIn(f.get("mref"));
		switch (m) {
		case "getAbout":
			return list(data.getAsJsonArray("About"));
		case "getAds":
		case "getBanners2":
			return list(data.getAsJsonArray(m.equals("getAds") ? "Ads" : "Banners"));
		case "getPromosInProgress":
		case "getPromosPending":
			return list(when(data.getAsJsonArray("Promotions"), m.equals("getPromosPending")));
		case "getCouponEvents":
			return list(when(data.getAsJsonArray("Coupons"), false));
		case "getNewGoods":
		case "getNewStoresOpening":
			return list(data.getAsJsonArray(m.equals("getNewGoods") ? "NewGoods" : "NewStores"));
		case "getDMInProgress":
			return list(dms(f.get("locationId")));
		case "getDMProvinces":
		case "getStoreProvinces":
			return list(where("Provinces", pr -> (m.equals("getDMProvinces") ? dms(str(pr, "Id")) : where("Stores", "ProvinceId", str(pr, "Id"))).size() > 0));
		case "getProvinces":
			return list(data.getAsJsonArray("Provinces"));
		case "getCities":
			return list(where("Cities", "ProvinceId", f.get("provinceId")));
		case "getDistricts":
			return list(where("Districts", "CityId", f.get("cityId")));
		case "getStores":
			return list(f.containsKey("region") ? where("Stores", "CityId", f.get("region")) : data.getAsJsonArray("Stores"));
		case "getStoresByProvince":
			return list(where("Stores", "ProvinceId", f.get("region")));
		case "getActivityGoods":
			return list(data.getAsJsonArray("ActivityGoods"));
		case "getActivityGoodsImage":
			JsonObject ag = find("ActivityGoods", "Id", f.get("activityGoodsId"));
			return list(ag == null ? new JsonArray() : ag.getAsJsonArray("Images"));
		case "getGoodsByCategory":
			return list(where("Goods", g -> inCategory(str(g, "CategoryId"), f.get("categoryId"))));
		case "searchGoodsByKeyword":
			String k = f.get("keyword");
			return list(where("Goods", g -> k != null && !k.isEmpty() && str(g, "Name").contains(k)));
		case "getTips":
			return list(where("Tips", "Type", f.get("Type")));
		case "getVideos":
			return list(data.getAsJsonArray("Videos"));
		case "getCXVideo":
		case "getTJVideo":
		case "getGZVideo":
			return list(data.getAsJsonArray(m.substring(3)));
		case "getLotto":
			return list(data.getAsJsonObject("Lotto").getAsJsonArray("Prizes"));
		case "getWeather":
			return list(forecasts(f.get("city")));
		case "getCategories":
			JsonArray cs = new JsonArray();
			for (JsonElement c : where("Categories", "ParentId", f.get("parentId"))) {
				JsonObject o = new JsonObject();
				o.add("Id", c.getAsJsonObject().get("Id"));
				o.add("Name", c.getAsJsonObject().get("Name"));
				o.addProperty("HasSub", where("Categories", "ParentId", str(c, "Id")).size() > 0);
				cs.add(o);
			}
			JsonObject r = new JsonObject();
			r.addProperty("success", cs.size() > 0 ? "true" : "false");
			r.add("results", cs);
			return r;
		case "checkVersion":
			JsonElement v = data.getAsJsonObject("Versions").get(f.get("os"));
			return v == null ? reply(1, "message", "没有该系统的版本") : merge(reply(0), v);
		case "updateDeviceInfo":
			String token = f.get("pushToken");
			if (token == null || token.isEmpty() || f.get("mref") == null)
				return reply(1, "message", "参数错误");
			arr(data, "PushTokens").add(token);
			return reply(0);
		case "signin":
			JsonObject u = find("Members", SIGNIN[Integer.parseInt(f.get("signinType"))], f.get("signinNum"));
			if (u == null || !str(u, "Password").equals(f.get("password")))
				return reply(1, "message", "用户名或密码错误");
			if (f.get("mref") != null) {
				JsonPrimitive device = new JsonPrimitive(f.get("mref"));
				for (JsonElement other : data.getAsJsonArray("Members"))
					arr(other.getAsJsonObject(), "Devices").remove(device);
				arr(u, "Devices").add(device);
			}
			if (u.has("MustChange"))
				return reply(9, "message", "请修改初始密码");
			if (!u.has("IDCardNumber"))
				return reply(10, "message", "资料不全");
			return reply(0, "mref", str(u, "Mref"), "message", "登录成功");
		case "updatePassword":
			String p = f.get("password");
			for (String key : SIGNIN) {
				u = find("Members", key, f.get("cardnumber"));
				if (u != null && p != null && !p.isEmpty()) {
					u.addProperty("Password", p);
					u.remove("MustChange");
					return reply(0, "mref", str(u, "Mref"), "message", "密码修改成功");
				}
			}
			return reply(1, "message", "密码修改失败");
		case "getUserBalance":
			JsonElement b = data.getAsJsonObject("Cards").get(f.get("cardnumber"));
			return b == null ? reply(1, "message", "卡号不存在") : reply(0, "balance", b, "message", "查询成功");
		}
		if (!MEMBER_ONLY.contains(m))
			return null;
		if (me == null)
			return reply(2, "message", "请先登录");
		return member(m, f, me);
	}

	private JsonObject member(String m, Map<String, String> f, JsonObject me) {
		switch (m) {
		case "getUserInfo":
			JsonObject vip = new JsonObject();
			for (String k : new String[] { "Name", "CardNum", "Phone", "Email", "IDCardNumber", "Address" })
				vip.add(k, me.get(k));
			return reply(0, "vip", vip);
		case "updateUserInfo":
			JsonObject a = new JsonObject();
			if (!address(a, f.get("provinceId"), f.get("cityId"), f.get("districtId")))
				return reply(1, "message", "地址有误");
			a.addProperty("Street", f.get("address"));
			a.addProperty("Zip", f.get("postcode"));
			me.add("Address", a);
			me.addProperty("Phone", f.get("phone"));
			me.addProperty("Email", f.get("email"));
			return reply(0, "mref", str(me, "Mref"), "message", "资料修改成功");
		case "getWishList":
			return list(arr(me, "Wish"));
		case "addToWishlist":
			JsonObject g = find("Goods", "Id", f.get("goodsId"));
			if (g == null || has(arr(me, "Wish"), e -> str(e.get("Good"), "Id").equals(f.get("goodsId"))))
				return reply(1, "message", g == null ? "商品不存在" : "已在心愿单中");
			JsonObject w = new JsonObject();
			w.addProperty("Id", ++nextId);
			w.add("Good", g);
			w.addProperty("CreateDate", now());
			arr(me, "Wish").add(w);
			return reply(0);
		case "removeFromWishlist":
			return removed(arr(me, "Wish"), e -> str(e.get("Good"), "Id").equals(f.get("goodsId")));
		case "getFavorites":
			return list(where(arr(me, "Favorites"), e -> str(e, "Type").equals(f.get("type"))));
		case "addToFavorite":
			JsonObject act = activity(f.get("id"));
			Predicate<JsonObject> fav = e -> str(e, "Type").equals(f.get("type")) && str(e.get("Activity"), "Id").equals(f.get("id"));
			if (act == null || has(arr(me, "Favorites"), fav))
				return reply(1, "message", act == null ? "活动不存在" : "已收藏");
			JsonObject o = new JsonObject();
			o.addProperty("Type", Integer.parseInt(f.get("type")));
			o.add("Activity", act);
			arr(me, "Favorites").add(o);
			return reply(0);
		case "removeFromFavorite":
			return removed(arr(me, "Favorites"), e -> str(e, "Type").equals(f.get("type")) && str(e.get("Activity"), "Id").equals(f.get("id")));
		case "getMessages":
			return list(arr(me, "Messages"));
		case "getMessagesCount":
			String start = f.get("startTime");
			int n = 0;
			for (JsonElement e : arr(me, "Messages"))
				if (start == null || start.isEmpty() || new SimpleDateFormat("yyyyMMddHHmmss").format(time(e.getAsJsonObject().get("CreateDate"))).compareTo(start) > 0)
					n++;
			return reply(0, "messageCount", String.valueOf(n));
		case "removeMessage":
			return removed(arr(me, "Messages"), e -> str(e, "ID").equals(f.get("messageid")));
		case "getCouponCode":
			JsonObject ev = find("Coupons", "Id", f.get("activityId"));
			if (ev == null || has(arr(me, "Codes"), c -> str(c.get("Event"), "Id").equals(f.get("activityId"))))
				return reply(1, "message", ev == null ? "活动不存在" : "您已领取过该券");
			JsonObject code = new JsonObject();
			code.addProperty("Id", ++nextId);
			code.addProperty("Number", f.get("activityId") + str(me, "CardNum").substring(9) + nextId);
			code.addProperty("Status", 1);
			code.add("Event", ev);
			arr(me, "Codes").add(code);
			return reply(0, "code", code, "message", "领取成功");
		case "getMyCodes":
			return list(arr(me, "Codes"));
		case "removeCouponRedeem":
			return removed(arr(me, "Codes"), e -> str(e, "Id").equals(f.get("redeemid")));
		case "checkIn":
			JsonObject s = find("Stores", "Id", f.get("storeId"));
			if (s == null)
				return reply(1, "message", "门店不存在");
			JsonObject ci = new JsonObject();
			ci.addProperty("StoreName", str(s, "Name"));
			ci.addProperty("CheckinDate", now());
			ci.addProperty("Rate", f.get("rate"));
			ci.addProperty("Message", f.get("message"));
			arr(me, "Checkins").add(ci);
			return reply(0, "message", "签到成功：" + str(s, "Name"));
		case "getCheckinHistory":
			return list(arr(me, "Checkins"));
		case "getLottoRule":
			return reply(0, "lottoCount", spins(me), "message", str(data.get("Lotto"), "Rule"));
		case "tryLotto":
			return tryLotto(f, me);
		case "getMyLottoRecord":
			return list(arr(me, "Lottos"));
		case "removeLottoRecord":
			return removed(arr(me, "Lottos"), e -> str(e, "Id").equals(f.get("id")));
		}
		return null;
	}

	/** Draws Rands wheels of Items symbols (1-based, as "a,b,c"); all equal wins the prize of that symbol. */
	private JsonObject tryLotto(Map<String, String> f, JsonObject me) {
		JsonObject lotto = data.getAsJsonObject("Lotto");
		int left = spins(me), points = data.getAsJsonObject("Cards").get(str(me, "CardNum")).getAsInt();
		if (left == 0)
			return reply(12, "message", "今天的摇奖次数已用完", "lottoCount", 0, "points", points);
		me.addProperty("Spins", --left);
		int items = Integer.parseInt(f.containsKey("Items") ? f.get("Items") : "4");
		int rands = Integer.parseInt(f.containsKey("Rands") ? f.get("Rands") : "3");
		boolean win = random.nextDouble() < lotto.get("Odds").getAsDouble();
		int[] w = new int[rands];
		do {
			for (int i = 0; i < rands; i++)
				w[i] = win && i > 0 ? w[0] : 1 + random.nextInt(items);
		} while (!win && items > 1 && Arrays.stream(w).distinct().count() == 1);
		String drawn = Arrays.toString(w).replaceAll("[\\[\\] ]", "");
		if (!win)
			return reply(1, "message", "很遗憾，没有中奖", "lottoCount", left, "points", points, "randomNumber", drawn);
		JsonArray prizes = lotto.getAsJsonArray("Prizes");
		JsonObject prize = prizes.get((w[0] - 1) % prizes.size()).getAsJsonObject();
		JsonObject rec = prize.deepCopy();
		rec.addProperty("Id", ++nextId);
		rec.addProperty("Message", "中奖时间：" + now());
		arr(me, "Lottos").add(rec);
		return reply(0, "message", "恭喜您获得" + str(prize, "Name"), "lottoCount", left, "points", points,
				"randomNumber", drawn, "lotto", prize);
	}

	/** Test hook: the chance that a tryLotto spin wins (1: every spin, 0: none). */
	public synchronized void setLottoOdds(double odds) {
		data.getAsJsonObject("Lotto").addProperty("Odds", odds);
	}

	/** Test hook: the spins the member has left today. */
	public synchronized void setLottoSpins(String mref, int left) {
		JsonObject me = signedIn(mref);
		spins(me);
		me.addProperty("Spins", left);
	}

	/** The member's spins left today. */
	private int spins(JsonObject me) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!today.equals(str(me, "SpinDay"))) {
			me.addProperty("SpinDay", today);
			me.add("Spins", data.getAsJsonObject("Lotto").get("Spins"));
		}
		return me.get("Spins").getAsInt();
	}

	private JsonArray forecasts(String city) {
		JsonArray r = new JsonArray();
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("Weather").entrySet()) {
			if (!str(e.getValue(), "city").equals(city))
				continue;
			JsonArray days = e.getValue().getAsJsonObject().getAsJsonArray("Days");
			for (int i = 0; i < days.size(); i++) {
				JsonArray day = days.get(i).getAsJsonArray();
				JsonObject o = new JsonObject();
				o.addProperty("City", city);
				o.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(day0 + i * DAY)));
				o.addProperty("Weather", day.get(0).getAsString());
				o.addProperty("Temperature", day.get(1).getAsInt() + "℃~" + day.get(2).getAsInt() + "℃");
				r.add(o);
			}
		}
		return r;
	}

	private JsonObject weather(String code) {
		JsonObject w = data.getAsJsonObject("Weather").getAsJsonObject(code);
		if (w == null)
			return null;
		JsonArray day = w.getAsJsonArray("Days").get(0).getAsJsonArray();
		int hi = day.get(1).getAsInt(), lo = day.get(2).getAsInt();
		Calendar c = Calendar.getInstance();
		JsonObject i = new JsonObject();
		i.add("city", w.get("city"));
		i.addProperty("date_y", new SimpleDateFormat("yyyy年M月d日").format(c.getTime()));
		i.addProperty("week", "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
		i.addProperty("temp1", hi + "℃~" + lo + "℃");
		i.addProperty("tempF1", (hi * 9 / 5 + 32) + "℉~" + (lo * 9 / 5 + 32) + "℉");
		i.add("weather1", day.get(0));
		i.add("img_single", day.get(3));
		JsonObject r = new JsonObject();
		r.add("weatherinfo", i);
		return r;
	}

	/** The play list of a video id, its file id encoded so that the player's getFileID(ids, seed) decodes it. */
	private JsonObject playList(String id) {
		JsonObject v = null;
		for (String k : new String[] { "CXVideo", "TJVideo", "GZVideo" })
			if (v == null)
				v = find(k, "VideoUrl", id);
		if (v == null || !v.has("FileId"))
			return null;
		v.addProperty("ViewCount", v.get("ViewCount").getAsInt() + 1);
		int seed = Math.abs(id.hashCode()) % 65536;
		StringBuilder mixed = new StringBuilder(), source = new StringBuilder("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890");
		for (double s = seed; source.length() > 0;) {
			s = (211 * s + 30031) % 65536;
			int i = (int) Math.floor(s / 65536.0 * source.length());
			mixed.append(source.charAt(i));
			source.deleteCharAt(i);
		}
		StringBuilder ids = new StringBuilder();
		for (char c : str(v, "FileId").toCharArray())
			ids.append(ids.length() > 0 ? "*" : "").append(mixed.indexOf(String.valueOf(c)));
		JsonObject item = new JsonObject(), streams = new JsonObject(), segs = new JsonObject(), seg = new JsonObject();
		item.addProperty("seed", seed);
		streams.addProperty("mp4", ids.toString());
		item.add("streamfileids", streams);
		seg.addProperty("k", Integer.toHexString(str(v, "FileId").hashCode()));
		JsonArray list = new JsonArray();
		list.add(seg);
		segs.add("mp4", list);
		item.add("segs", segs);
		list = new JsonArray();
		list.add(item);
		JsonObject r = new JsonObject();
		r.add("data", list);
		return r;
	}

	private String page(String p, Map<String, String> f) {
		JsonObject o;
		String title, body = "";
		if (p.equals("detail/good") && (o = find("Goods", "Id", f.get("goodsId"))) != null) {
			title = str(o, "Name");
			body = "<img src=\"" + host + str(o, "FullImageUrl") + "\"><p>价格：" + str(o, "Price") + "元　促销价："
					+ str(o, "DiscountPrice") + "元</p><p>" + str(o, "Description") + "</p>";
		} else if (p.equals("detail/tips") && (o = find("Tips", "Id", f.get("tipId"))) != null) {
			title = str(o, "Name");
			body = "<img src=\"" + host + str(o, "ImageUrl") + "\"><p>" + str(o, "Description") + "</p><p>" + str(o, "Body") + "</p>";
		} else if (p.equals("vip/info")) {
			title = "会员须知";
			for (JsonElement e : data.getAsJsonArray("VipInfo"))
				body += "<p>" + e.getAsString() + "</p>";
		} else
			return null;
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>";
	}

	private byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = COLOURS[Math.abs(path.hashCode()) % COLOURS.length];
		for (int y = 0; y < 90; y++)
			for (int x = 0; x < 120; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The DM flyers in progress, of one province when it is given. */
	private JsonArray dms(String province) {
		JsonArray r = new JsonArray();
		for (JsonElement e : when(data.getAsJsonArray("DMs"), false))
			if (province == null || e.getAsJsonObject().getAsJsonArray("Provinces").contains(new JsonPrimitive(Integer.parseInt(province))))
				r.add(e);
		return r;
	}

	/** Activities running now, or (pending) not begun yet. */
	private JsonArray when(JsonArray a, boolean pending) {
		double today = (new Date().getTime() - day0) / (double) DAY;
		JsonArray r = new JsonArray();
		for (JsonElement e : a) {
			double start = e.getAsJsonObject().get("StartDate").getAsDouble(), end = e.getAsJsonObject().get("EndDate").getAsDouble() + 1;
			if (pending ? start > today : start <= today && today < end)
				r.add(e);
		}
		return r;
	}

	private boolean inCategory(String category, String wanted) {
		for (String c = category; c != null && !c.equals("0"); c = str(find("Categories", "Id", c), "ParentId"))
			if (c.equals(wanted))
				return true;
		return false;
	}

	private JsonObject activity(String id) {
		for (String k : ACTIVITIES) {
			JsonObject a = find(k, "Id", id);
			if (a != null)
				return a;
		}
		return null;
	}

	/** Fills a member address with the province, city and district records; false if they don't belong together. */
	private boolean address(JsonObject a, String province, String city, String district) {
		JsonObject p = find("Provinces", "Id", province), c = find("Cities", "Id", city), t = find("Districts", "Id", district);
		if (p == null || c == null || !str(c, "ProvinceId").equals(province) || t != null && !str(t, "CityId").equals(city))
			return false;
		a.add("Province", p);
		a.add("City", c);
		a.add("District", t);
		return true;
	}

	/** The member of an mref, or of the device mref posted with the last sign-in whose password was right. */
	private JsonObject signedIn(String mref) {
		for (JsonElement e : data.getAsJsonArray("Members"))
			if (mref != null && (mref.equals(str(e, "Mref")) || arr(e.getAsJsonObject(), "Devices").contains(new JsonPrimitive(mref))))
				return e.getAsJsonObject();
		return null;
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(list))
			if (value != null && value.equals(str(e, key)))
				return e.getAsJsonObject();
		return null;
	}

	private JsonArray where(String list, String key, String value) {
		return where(list, e -> value != null && value.equals(str(e, key)));
	}

	private JsonArray where(String list, Predicate<JsonObject> p) {
		return where(data.getAsJsonArray(list), p);
	}

	private static JsonArray where(JsonArray a, Predicate<JsonObject> p) {
		JsonArray r = new JsonArray();
		for (JsonElement e : a)
			if (p.test(e.getAsJsonObject()))
				r.add(e);
		return r;
	}

	private static boolean has(JsonArray a, Predicate<JsonObject> p) {
		return where(a, p).size() > 0;
	}

	private static JsonObject removed(JsonArray a, Predicate<JsonObject> p) {
		for (Iterator<JsonElement> i = a.iterator(); i.hasNext();)
			if (p.test(i.next().getAsJsonObject())) {
				i.remove();
				return reply(0);
			}
		return reply(1, "message", "删除失败");
	}

	private static JsonArray arr(JsonObject o, String key) {
		if (!o.has(key))
			o.add(key, new JsonArray());
		return o.getAsJsonArray(key);
	}

	private static String str(JsonElement o, String key) {
		JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static JsonObject list(JsonArray a) {
		return a.size() == 0 ? reply(1, "message", "无记录") : reply(0, "result", a);
	}

	private static JsonObject reply(int status, Object... kv) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
		return o;
	}

	private static JsonObject merge(JsonObject o, JsonElement more) {
		for (Map.Entry<String, JsonElement> e : more.getAsJsonObject().entrySet())
			o.add(e.getKey(), e.getValue());
		return o;
	}

	private String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private Date time(JsonElement e) {
		return new Date(day0 + (long) (e.getAsDouble() * DAY));
	}

	/** A copy to send: day numbers under *Date keys become dates, paths become URLs on this server. */
	private JsonElement out(JsonElement e, String key) {
		JsonElement r = e;
		if (e.isJsonArray()) {
			r = new JsonArray();
			for (JsonElement i : e.getAsJsonArray())
				r.getAsJsonArray().add(out(i, null));
		} else if (e.isJsonObject()) {
			r = new JsonObject();
			for (Map.Entry<String, JsonElement> i : e.getAsJsonObject().entrySet())
				r.getAsJsonObject().add(i.getKey(), out(i.getValue(), i.getKey()));
		} else if (e.isJsonPrimitive() && key != null && key.endsWith("Date") && e.getAsJsonPrimitive().isNumber())
			r = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time(e)));
		else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/"))
			r = new JsonPrimitive(host + e.getAsString());
		return r;
	}
}
