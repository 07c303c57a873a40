// Stand-in for the app's backend server (no real backend can be had): the user area (accounts,
// SMS codes, passwords, phone, position, people nearby, stealth, balance, labels, favours).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;

public class UserApi {

	static final String[] LABELS = { "mylabela", "mylabelb", "mylabelc", "mylabeld", "mylabele", "mylabelf", "mylabelg", "mylabelh" };

	/** A user as the app's User bean reads it; type is the stealth setting, or in lists of others whether "me" gave them a favour. */
	public static JSONObject view(BackendServer s, JSONObject u, JSONObject me) {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "id", "nameNick", "namePic", "sex", "age", "constellation", "marriage", "signature", "type" })
			o.put(k, u.get(k));
		if (u == me)
			o.put("phone", u.get("phone"));
		else if (me != null)
			o.put("type", favoured(s, me, u) ? 1 : 0);
		return o;
	}

	static boolean favoured(BackendServer s, JSONObject from, JSONObject to) {
		for (Object o : s.table("favours"))
			if (((JSONObject) o).getIntValue("userid") == from.getIntValue("id") && ((JSONObject) o).getIntValue("findid") == to.getIntValue("id"))
				return true;
		return false;
	}

	static JSONObject byPhone(BackendServer s, String phone) {
		for (Object o : s.table("users"))
			if (phone.equals(((JSONObject) o).getString("phone")))
				return (JSONObject) o;
		return null;
	}

	static JSONObject signIn(JSONObject u, Req r, String msg) {
		r.login(u);
		JSONObject o = ok(msg);
		o.put("user", view(r.srv, u, u));
		return o;
	}

	static void register(final BackendServer s) {
		s.on("user/user_login", r -> {
			if (!"POST".equals(r.method))
				return fail("请用POST登录");
			JSONObject u = byPhone(s, r.s("phone"));
			if (u == null)
				return fail("该手机号未注册");
			if (!u.getString("passWord").equals(r.s("passWord")))
				return fail("密码错误");
			return signIn(u, r, "登录成功");
		});
		s.on("user/sendsms_for_forget_password", r -> {
			if (!r.s("phone").matches("\\d{11}"))
				return fail("手机号码不正确");
			s.sendCode(r.s("phone"));
			return ok("验证码已发送");
		});
		s.on("user/regist_user", r -> {
			String phone = r.s("phone");
			if (byPhone(s, phone) != null)
				return fail("该手机号已注册");
			if (r.s("passWord").length() < 6)
				return fail("密码位数过少");
			if (!s.takeCode(phone, r.s("code")))
				return fail("验证码错误");
			JSONObject u = new JSONObject();
			u.put("phone", phone);
			u.put("passWord", r.s("passWord"));
			u.put("nameNick", "用户" + phone.substring(phone.length() - 4));
			u.put("namePic", "");
			u.put("type", 2);
			return signIn(s.insert("users", u), r, "注册成功");
		});
		s.on("user/reset_password", r -> {
			JSONObject u = byPhone(s, r.s("phone"));
			if (u == null)
				return fail("该手机号未注册");
			if (r.s("passWord").length() < 6)
				return fail("密码位数过少");
			if (!s.takeCode(r.s("phone"), r.s("code")))
				return fail("验证码错误");
			u.put("passWord", r.s("passWord"));
			return ok("密码重置成功");
		});
		s.on("user/chage_pwd", r -> {
			JSONObject u = r.me();
			if (!u.getString("passWord").equals(r.s("oldPassWord")))
				return fail("原密码错误");
			if (r.s("nPassWord").length() < 6 || !r.s("nPassWord").equals(r.s("qPassWord")))
				return fail("新密码不正确");
			u.put("passWord", r.s("nPassWord"));
			return ok("修改成功");
		});
		s.on("user/modifycode/*", r -> {
			if (!r.tail.matches("\\d{11}"))
				return fail("手机号码不正确");
			if (byPhone(s, r.tail) != null)
				return fail("该手机号已注册");
			s.sendCode(r.tail);
			return ok("验证码已发送");
		});
		s.on("user/change_telphone", r -> {
			JSONObject u = r.me();
			String phone = r.s("newTelphone");
			if (byPhone(s, phone) != null)
				return fail("该手机号已注册");
			if (!s.takeCode(phone, r.s("verifyCode")))
				return fail("验证码错误");
			u.put("phone", phone);
			return ok("手机号修改成功");
		});
		s.on("user/latitude", r -> {
			JSONObject u = r.me();
			u.put("lat", r.d("lat"));
			u.put("lng", r.d("lng"));
			return ok("位置已更新");
		});
		s.on("user/usernearby", r -> {
			final double lat = r.d("lat"), lng = r.d("lng");
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (Object o : s.table("users")) {
				JSONObject u = (JSONObject) o;
				if (u != r.user && u.getIntValue("type") != 0 && u.getDoubleValue("lat") != 0)
					near.add(u);
			}
			near.sort(Comparator.comparingDouble(u -> BackendServer.km(lat, lng, u.getDoubleValue("lat"), u.getDoubleValue("lng"))));
			List<JSONObject> views = new ArrayList<JSONObject>();
			for (JSONObject u : near)
				views.add(view(s, u, r.user));
			return BackendServer.page(views, "arrays", r.i("page", 1), 15);
		});
		s.on("user/user_one", r -> {
			r.me().put("type", r.i("type", 0));
			return ok("设置成功");
		});
		s.on("user/user_listid", r -> {
			JSONObject u = s.find("users", r.i("id", 0));
			return u == null ? fail("用户不存在") : view(s, u, r.user);
		});
		s.on("user/monlyjournallist", r -> {
			JSONObject me = r.me(), o = new JSONObject();
			List<Object> mine = new ArrayList<Object>();
			for (Object j : s.table("journal"))
				if (((JSONObject) j).getIntValue("userid") == me.getIntValue("id"))
					mine.add(0, j);
			o.put("personalMany", me.getIntValue("balance"));
			o.put("arrays", mine);
			return o;
		});
		s.on("personal/personal_list", r -> {
			JSONObject o = new JSONObject();
			o.put("arrays", s.table("labels"));
			return o;
		});
		s.on("mypress/userlistid", r -> {
			JSONObject u = r.params.containsKey("id") ? s.find("users", r.i("id", 0)) : r.me();
			if (u == null)
				return fail("用户不存在");
			JSONObject o = new JSONObject();
			o.put("userid", u.get("id"));
			for (String k : LABELS)
				o.put(k, u.getJSONObject("labels") == null ? null : u.getJSONObject("labels").getString(k));
			return o;
		});
		s.on("mypress/mylableupdate", r -> {
			JSONObject labels = new JSONObject();
			for (String k : LABELS)
				labels.put(k, r.s(k));
			r.me().put("labels", labels);
			return ok("标签更新成功");
		});
		s.on("myimp/add", r -> {
			JSONObject me = r.me(), to = s.find("users", r.i("findid", 0));
			if (to == null)
				return fail("用户不存在");
			if (favoured(s, me, to))
				return fail("已经添加过好感");
			JSONObject f = new JSONObject();
			f.put("userid", me.get("id"));
			f.put("findid", to.get("id"));
			s.insert("favours", f);
			return ok("好感度添加成功");
		});
		s.on("myimp/user_myimpression", r -> {
			JSONObject me = r.me();
			List<JSONObject> from = new ArrayList<JSONObject>();
			for (Object o : s.table("favours"))
				if (((JSONObject) o).getIntValue("findid") == me.getIntValue("id"))
					from.add(view(s, s.find("users", ((JSONObject) o).getIntValue("userid")), me));
			return BackendServer.page(from, "arrays", r.i("pager", 1), 15);
		});
	}
}
