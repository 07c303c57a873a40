// Stand-in for the app's backend server (no real backend can be had): the activity area (lists
// with filters and paging, detail, publish/edit/delete, search, categories, favourites, sign-up).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;

public class ActivityApi {

	static boolean hasLoc(double lat, double lng) {
		return lat != 0 || lng != 0;
	}

	/** Signed-up persons of the activity; with a user, only that user's. */
	static int persons(BackendServer s, JSONObject a, JSONObject user, String... kinds) {
		int n = 0;
		for (JSONObject o : signups(s, a))
			if (user == null || o.getIntValue("userid") == user.getIntValue("id"))
				for (String k : kinds)
					n += o.getIntValue(k);
		return n;
	}

	static final String[] PERSON_KINDS = { "oldboy", "grilexpense", "chindenboy" };

	static List<JSONObject> signups(BackendServer s, JSONObject a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : s.table("signups"))
			if (((JSONObject) o).getIntValue("activityid") == a.getIntValue("id"))
				l.add((JSONObject) o);
		return l;
	}

	static boolean collected(BackendServer s, JSONObject me, JSONObject a, boolean remove) {
		for (Object o : s.table("collections"))
			if (((JSONObject) o).getIntValue("userid") == me.getIntValue("id") && ((JSONObject) o).getIntValue("activityid") == a.getIntValue("id"))
				return !remove || s.table("collections").remove(o);
		return false;
	}

	static int dayIndex(long time) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return (int) Math.floor((time - c.getTimeInMillis() / 1000) / 86400.0);
	}

	/** The tags: 1 官方 (sponsor 1), 2 多图 (3 pictures or more), 3 多妹子 (3 girls or more signed up), 4 周末. */
	static List<String> span(BackendServer s, JSONObject a) {
		List<String> l = new ArrayList<String>();
		if (a.getIntValue("sponsorid") == 1)
			l.add("1");
		if (a.getJSONArray("imgs") != null && a.getJSONArray("imgs").size() >= 3)
			l.add("2");
		if (persons(s, a, null, "grilexpense") >= 3)
			l.add("3");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(a.getLongValue("starttime") * 1000);
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			l.add("4");
		return l;
	}

	static String range(double lat, double lng, JSONObject a) {
		if (!hasLoc(lat, lng) || !hasLoc(a.getDoubleValue("lat"), a.getDoubleValue("lng")))
			return "";
		double k = BackendServer.km(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng"));
		return k < 1 ? Math.round(k * 1000) + "m" : String.format("%.1fkm", k);
	}

	/** The public list's filters: category, area (1 同城, 2 周边 within 300 km, 3 长途), days, time, span. */
	static boolean matches(BackendServer s, Req r, JSONObject a) {
		String code = r.s("baiduCode"), area = r.s("area");
		boolean sameCity = code.isEmpty() || code.equals("0") || code.equals(a.getString("city"));
		double k = hasLoc(r.d("lat"), r.d("lng")) ? BackendServer.km(r.d("lat"), r.d("lng"), a.getDoubleValue("lat"), a.getDoubleValue("lng")) : 0;
		boolean inArea = area.isEmpty() || area.equals("1") ? sameCity : !sameCity && area.equals("2") == (k <= 300);
		if (!inArea)
			return false;
		if (!r.s("categoryId").isEmpty() && !r.s("categoryId").equals(a.getString("activitycategory")))
			return false;
		int days = Math.max(1, (int) Math.ceil((a.getLongValue("outtime") - a.getLongValue("starttime")) / 86400.0));
		if (!r.s("days").isEmpty() && (r.i("days", 0) == 8 ? days <= 7 : days != r.i("days", 0)))
			return false;
		int day = Math.max(0, dayIndex(a.getLongValue("starttime")));
		if (!r.s("time").isEmpty() && (r.i("time", 0) == 4 ? day < 3 : day != r.i("time", 0) - 1))
			return false;
		return r.s("span").isEmpty() || span(s, a).contains(r.s("span"));
	}

	/** Reads the times the app posts ("yyyy-MM-dd HH:mm:ss" and shorter forms, or seconds). */
	static long time(String v) {
		if (v.matches("\\d{9,}"))
			return Long.parseLong(v);
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				SimpleDateFormat df = new SimpleDateFormat(f);
				df.setLenient(false);
				return df.parse(v).getTime() / 1000;
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/** Takes the posted HuoDong fields into the record; answers a refusal's reason, or null. */
	static String save(BackendServer s, Req r, JSONObject a) {
		long start = time(r.s("starttime")), end = time(r.s("outtime"));
		if (r.s("activityname").isEmpty())
			return "活动名称必填";
		if (start == 0 || end == 0)
			return "时间格式不正确";
		if (end < start)
			return "结束时间早于开始时间";
		if (s.find("sponsors", r.i("sponsorid", 0)) == null)
			return "请先填写主办方";
		for (String k : new String[] { "activityname", "activitylocation", "activitycontent", "apicture", "city" })
			a.put(k, r.s(k));
		for (String k : new String[] { "activitycategory", "number", "old_expense", "gril_expense", "children_expense", "sponsorid", "type" })
			a.put(k, r.i(k, 0));
		a.put("lat", r.d("lat"));
		a.put("lng", r.d("lng"));
		a.put("starttime", start);
		a.put("outtime", end);
		String icons = r.s("iconFile");
		a.put("imgs", icons.startsWith("[") ? JSON.parseArray(icons) : new JSONArray(new ArrayList<Object>(Arrays.asList(icons.isEmpty() ? new String[0] : icons.split(",")))));
		return null;
	}

	/** The merchant's RSA key pair: orders hand its private key to the app, which signs the Alipay order string with it. */
	static KeyPair merchant;

	static synchronized String key(boolean priv) throws Exception {
		if (merchant == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			merchant = g.generateKeyPair();
		}
		return Base64.getEncoder().encodeToString((priv ? merchant.getPrivate() : merchant.getPublic()).getEncoded());
	}

	static JSONObject activity(BackendServer s, Req r, String param) {
		return s.find("activities", r.i(param, 0));
	}

	static void register(final BackendServer s) {
		s.on("huodong/list", r -> {
			String type = r.s("type");
			JSONObject me = type.isEmpty() || type.equals("finish") ? r.user : r.me();
			final double lat = r.d("lat"), lng = r.d("lng");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Object o : s.table("activities")) {
				JSONObject a = (JSONObject) o;
				boolean over = a.getLongValue("outtime") < now();
				if (type.equals("publish") ? a.getIntValue("userid") == me.getIntValue("id")
						: type.equals("join") ? persons(s, a, me, PERSON_KINDS) > 0
						: type.equals("collection") ? collected(s, me, a, false)
						: type.equals("finish") ? over && a.getIntValue("sponsorid") == r.i("sponsorid", -1)
						: !over && matches(s, r, a))
					l.add(a);
			}
			if (!type.isEmpty())
				l.sort(Comparator.comparingLong(a -> -a.getLongValue("starttime")));
			else if (hasLoc(lat, lng))
				l.sort(Comparator.comparingDouble(a -> BackendServer.km(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng"))));
			else
				l.sort(Comparator.comparingLong(a -> a.getLongValue("starttime")));
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject a : l) {
				JSONObject j = new JSONObject();
				j.put("id", a.get("id"));
				j.put("name", a.get("activityname"));
				j.put("address", a.get("activitylocation"));
				j.put("cover", r.url(a.getString("apicture")));
				j.put("number", a.get("number"));
				j.put("range", range(lat, lng, a));
				j.put("startTime", a.get("starttime"));
				j.put("endTime", a.get("outtime"));
				j.put("span", String.join(",", span(s, a)));
				items.add(j);
			}
			return BackendServer.page(items, "array", r.i("page", 1), r.i("limit", 15));
		});
		s.on("huodong/joinList", r -> {
			JSONObject a = activity(s, r, "activityId"), o = new JSONObject();
			if (a == null)
				return fail("活动不存在");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject b : signups(s, a)) {
				JSONObject u = s.find("users", b.getIntValue("userid")), p = new JSONObject();
				p.put("name", b.get("name"));
				p.put("tel", b.get("phone"));
				p.put("sex", u.get("sex"));
				p.put("age", u.get("age"));
				p.put("image", r.url(u.getString("namePic")));
				p.put("man", b.get("oldboy"));
				p.put("girl", b.get("grilexpense"));
				p.put("child", b.get("chindenboy"));
				p.put("money", b.get("money"));
				p.put("linkman", b.get("emergencyname"));
				p.put("linktel", b.get("emergencyphone"));
				p.put("insure", b.get("insure"));
				p.put("insureName", b.get("insurename"));
				p.put("info", b.get("mood"));
				l.add(p);
			}
			o.put("array", l);
			return o;
		});
		s.on("huodong/del", r -> {
			JSONObject me = r.me(), a = activity(s, r, "id");
			if (a == null || a.getIntValue("userid") != me.getIntValue("id"))
				return fail("只能删除自己发布的活动");
			s.table("activities").remove(a);
			return ok("删除成功");
		});
		s.on("activi/activi_seleone", r -> {
			JSONObject a = activity(s, r, "activiid");
			if (a == null)
				return fail("活动不存在");
			JSONObject d = new JSONObject(), sp = s.find("sponsors", a.getIntValue("sponsorid")), u = s.find("users", a.getIntValue("userid"));
			for (String k : new String[] { "id", "sponsorid", "starttime", "outtime", "activitycategory", "activityname", "type", "activitylocation", "number",
					"children_expense", "old_expense", "gril_expense", "activitycontent", "lat", "lng", "imgs" })
				d.put(k, a.get(k));
			List<JSONObject> renshu = new ArrayList<JSONObject>();
			for (JSONObject b : signups(s, a)) {
				JSONObject p = new JSONObject();
				p.put("id", b.get("id"));
				p.put("myid", b.get("userid"));
				for (String k : PERSON_KINDS)
					p.put(k, b.getString(k));
				renshu.add(p);
			}
			int done = 0;
			for (Object o : s.table("activities"))
				if (((JSONObject) o).getIntValue("sponsorid") == a.getIntValue("sponsorid") && ((JSONObject) o).getLongValue("outtime") < now())
					done++;
			d.put("arrays", renshu);
			d.put("size", renshu.size());
			d.put("bm_num", persons(s, a, null, PERSON_KINDS));
			d.put("join", r.user != null && persons(s, a, r.user, PERSON_KINDS) > 0 ? 1 : 0);
			d.put("zhuangttai", a.getIntValue("old_expense") + a.getIntValue("gril_expense") + a.getIntValue("children_expense") > 0 ? 0 : 1);
			d.put("chenggong", done);
			d.put("cover", a.get("apicture"));
			d.put("activitynumber", String.format("HD%06d", a.getIntValue("id")));
			d.put("sponuserphone", sp != null ? sp.get("userphone") : u != null ? u.get("phone") : "");
			d.put("nowforetime", now());
			return d;
		});
		s.on("activi/activi_addsave", r -> {
			JSONObject a = new JSONObject();
			a.put("userid", r.me().get("id"));
			String why = save(s, r, a);
			if (why != null)
				return fail(why);
			JSONObject o = ok("发布成功");
			o.put("id", s.insert("activities", a).get("id"));
			return o;
		});
		s.on("activi/activi_upou", r -> {
			JSONObject me = r.me(), a = activity(s, r, "id");
			if (a == null || a.getIntValue("userid") != me.getIntValue("id"))
				return fail("只能修改自己发布的活动");
			JSONObject b = (JSONObject) a.clone();
			String why = save(s, r, b);
			if (why != null)
				return fail(why);
			a.putAll(b);
			return ok("修改成功");
		});
		s.on("activi/search_list", r -> {
			String q = r.s("search");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Object o : s.table("activities")) {
				JSONObject a = (JSONObject) o;
				if ((a.getString("activityname") + " " + a.getString("activitylocation") + " " + a.getString("activitycontent")).contains(q))
					l.add(0, a);
			}
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject a : l) {
				JSONObject j = new JSONObject();
				for (String k : new String[] { "id", "activityname", "activitylocation", "number", "starttime", "outtime" })
					j.put(k, a.get(k));
				j.put("cover", a.get("apicture"));
				j.put("bm_num", persons(s, a, null, PERSON_KINDS));
				j.put("mishu", r.user == null ? "" : range(r.user.getDoubleValue("lat"), r.user.getDoubleValue("lng"), a));
				items.add(j);
			}
			return BackendServer.page(items, "arrays", r.i("pager", 1), 15);
		});
		s.on("cassifcation/cassifcation_listAll", r -> {
			JSONObject o = new JSONObject();
			o.put("arrays", s.table("categories"));
			return o;
		});
		s.on("myactivey/add", r -> {
			JSONObject me = r.me(), a = activity(s, r, "activitiesid");
			if (a == null)
				return fail("活动不存在");
			if (r.i("type", 1) == 0)
				return collected(s, me, a, true) ? ok("已取消收藏") : fail("未收藏该活动");
			if (collected(s, me, a, false))
				return fail("已收藏过该活动");
			JSONObject c = new JSONObject();
			c.put("userid", me.get("id"));
			c.put("activityid", a.get("id"));
			s.table("collections").add(c);
			return ok("收藏成功");
		});
		s.on("picture/add", r -> {
			JSONObject me = r.me(), a = activity(s, r, "sponsorld");
			if (a == null)
				return fail("活动不存在");
			if (a.getLongValue("outtime") < now())
				return fail("活动已结束");
			int man = r.i("oldboy", 0), girl = r.i("grilexpense", 0), child = r.i("chindenboy", 0);
			if (man < 0 || girl < 0 || child < 0 || man + girl + child == 0)
				return fail("成人 小孩 女人 必填一项");
			if (persons(s, a, null, PERSON_KINDS) + man + girl + child > a.getIntValue("number"))
				return fail("超出限制人数");
			double money = man * a.getIntValue("old_expense") + girl * a.getIntValue("gril_expense") + child * a.getIntValue("children_expense");
			if (a.getIntValue("sponsorid") != 1)
				money = Math.round(money * 103) / 100.0;
			JSONObject b = new JSONObject();
			for (String k : new String[] { "name", "phone", "emergencyphone", "emergencyname", "mood", "insure", "insurename" })
				b.put(k, r.s(k));
			b.put("userid", me.get("id"));
			b.put("activityid", a.get("id"));
			b.put("oldboy", man);
			b.put("grilexpense", girl);
			b.put("chindenboy", child);
			b.put("money", money);
			b.put("typeMonely", r.i("typeMonely", 1));
			b.put("paid", money == 0);
			b.put("newtime", now());
			s.insert("signups", b);
			String no = String.format("LL%d%04d", now(), b.getIntValue("id"));
			b.put("ordernumber", no);
			MiscApi.message(s, a.getIntValue("userid"), 2, "新的报名", b.getString("name") + " 报名了你的活动「" + a.getString("activityname") + "」");
			JSONObject o = ok(money > 0 ? "报名成功，请支付" : "报名成功");
			o.put("out_trade_no", no);
			o.put("subject", a.get("activityname"));
			o.put("body", "报名" + (man + girl + child) + "人");
			o.put("total_fee", money);
			for (String k : new String[] { "partner", "seller_id", "notify_url", "appid", "partnerid", "sign" })
				o.put(k, "");
			o.put("public_key", key(false));
			o.put("private_key", key(true));
			o.put("sign_type", "RSA");
			o.put("prepayid", no);
			o.put("noncestr", Long.toHexString(BackendServer.RANDOM.nextLong()));
			o.put("timestamp", String.valueOf(now()));
			o.put("package", "Sign=WXPay");
			return o;
		});
		s.on("wxpay.json", r -> s.db.get("wxpay"));
		s.on("picture/list", r -> {
			JSONObject a = activity(s, r, "id");
			if (a == null)
				return fail("活动不存在");
			List<Integer> ids = new ArrayList<Integer>();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject b : signups(s, a))
				if (!ids.contains(b.getIntValue("userid"))) {
					ids.add(b.getIntValue("userid"));
					JSONObject e = new JSONObject();
					e.put("user", UserApi.view(s, s.find("users", b.getIntValue("userid")), r.user));
					l.add(e);
				}
			return BackendServer.page(l, "arrays", r.i("pager", 1), 15);
		});
	}
}
