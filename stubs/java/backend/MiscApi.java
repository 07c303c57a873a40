// Stand-in for the app's backend server (no real backend can be had): slideshow, help pages,
// reports, messages, banks and bank cards with withdrawals, uploads, and the Baidu place search.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Part;
import backend.BackendServer.Req;

public class MiscApi {

	/** A message for one user (0: everyone); state 1 system, 2 activity. */
	static void message(BackendServer s, int userid, int state, String title, String content) {
		JSONObject m = new JSONObject();
		m.put("userid", userid);
		m.put("state", state);
		m.put("syTitle", title);
		m.put("sycontent", content);
		m.put("syimages", "");
		m.put("sytime", now());
		s.insert("messages", m);
	}

	static JSONObject card(BackendServer s, Req r, String param) {
		JSONObject me = r.me(), c = s.find("cards", r.i(param, 0));
		return c != null && c.getIntValue("userid") == me.getIntValue("id") ? c : null;
	}

	static JSONObject cardView(BackendServer s, JSONObject c) {
		JSONObject o = new JSONObject(), bank = s.find("banks", c.getIntValue("bankid"));
		o.put("id", c.get("id"));
		o.put("cardnumber", c.get("cardnumber"));
		o.put("bankname", bank.get("bankname"));
		o.put("bankpic", bank.get("bankpic"));
		return o;
	}

	static JSONObject arrays(List<?> l) {
		JSONObject o = new JSONObject();
		o.put("arrays", l);
		return o;
	}

	static void register(final BackendServer s) {
		s.on("common/slideshow/list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Object o : s.table("slideshow"))
				if (((JSONObject) o).getString("type").equals(r.s("type")))
					l.add(o);
			return l;
		});
		s.on("common/help/*", r -> {
			String text = s.db.getJSONObject("help").getString(r.tail);
			if (text == null)
				return fail("页面不存在");
			JSONObject o = new JSONObject();
			o.put("name", r.tail);
			o.put("context", text);
			return o;
		});
		s.on("repor/add", r -> {
			if (r.s("reportContext").isEmpty())
				return fail("内容必填");
			JSONObject o = new JSONObject();
			for (String k : new String[] { "activityid", "picmsg", "phone", "reportContext" })
				o.put(k, r.s(k));
			o.put("userid", r.user == null ? 0 : r.user.get("id"));
			o.put("newtime", now());
			s.insert("reports", o);
			return ok("举报成功");
		});
		s.on("widen/widen_list", r -> {
			List<Object> l = new ArrayList<Object>();
			for (Object o : s.table("messages")) {
				JSONObject m = (JSONObject) o;
				int to = m.getIntValue("userid");
				if (m.getString("state").equals(r.s("state")) && (to == 0 || r.user != null && to == r.user.getIntValue("id")))
					l.add(0, m);
			}
			return BackendServer.page(l, "arrays", r.i("pager", 1), 15);
		});
		s.on("bank/list", r -> arrays(s.table("banks")));
		s.on("bankcar/myall", r -> {
			JSONObject me = r.me();
			List<Object> l = new ArrayList<Object>();
			for (Object o : s.table("cards"))
				if (((JSONObject) o).getIntValue("userid") == me.getIntValue("id"))
					l.add(cardView(s, (JSONObject) o));
			return arrays(l);
		});
		s.on("bankcar/add", r -> {
			JSONObject me = r.me();
			if (s.find("banks", r.i("cardid", 0)) == null)
				return fail("请选择银行卡类型");
			if (!r.s("cardnumber").matches("\\d{12,19}"))
				return fail("银行卡号不正确");
			for (Object o : s.table("cards"))
				if (((JSONObject) o).getString("cardnumber").equals(r.s("cardnumber")))
					return fail("该银行卡已绑定");
			JSONObject c = new JSONObject();
			c.put("userid", me.get("id"));
			c.put("bankid", r.i("cardid", 0));
			for (String k : new String[] { "name", "cardnumber", "phone", "address" })
				c.put(k, r.s(k));
			s.insert("cards", c);
			return ok("添加银行卡成功");
		});
		s.on("bankcar/seledo", r -> {
			JSONObject c = card(s, r, "cardid");
			return c == null ? fail("储蓄卡不存在") : cardView(s, c);
		});
		s.on("bankection/reflect", r -> {
			JSONObject me = r.me(), c = card(s, r, "bankcardid");
			int money = r.i("extractionMonly", 0);
			if (c == null)
				return fail("储蓄卡不存在");
			if (money <= 0)
				return fail("金额不正确");
			if (money > me.getIntValue("balance"))
				return fail("余额不足");
			me.put("balance", me.getIntValue("balance") - money);
			JSONObject j = new JSONObject();
			j.put("userid", me.get("id"));
			j.put("newtime", now());
			j.put("remark", "提现到" + cardView(s, c).getString("bankname"));
			j.put("monly", -money);
			s.insert("journal", j);
			return ok("提交成功，进入后台审核流程中");
		});
		// Place search answers from the local places table rather than Baidu's place service. A
		// place matches when its city and the region contain one another and its name plus address
		// contains the query. Each result carries only name, address and location, whereas Baidu's
		// results also give fields such as uid. The ak key parameter that Baidu requires is never
		// checked here.
		s.on("place/v2/search", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Object o : s.table("places")) {
				JSONObject p = (JSONObject) o;
				if ((p.getString("city").contains(r.s("region")) || r.s("region").contains(p.getString("city")))
						&& (p.getString("name") + p.getString("address")).contains(r.s("query"))) {
					JSONObject e = new JSONObject(), loc = new JSONObject();
					loc.put("lat", p.get("lat"));
					loc.put("lng", p.get("lng"));
					e.put("name", p.get("name"));
					e.put("address", p.get("address"));
					e.put("location", loc);
					l.add(e);
				}
			}
			int size = Math.max(r.i("page_size", 10), 1);
			JSONObject o = BackendServer.page(l, "results", r.i("page_num", 0) + 1, size);
			o.remove("totalPages");
			o.put("status", 0);
			o.put("message", "ok");
			o.put("total", l.size());
			return o;
		});
		s.on("upload", r -> {
			JSONArray paths = new JSONArray();
			for (Part p : r.files)
				paths.add(s.store(p));
			return paths.isEmpty() ? fail("没有文件") : paths;
		});
	}
}
