// Stand-in for the app's backend server (no real backend can be had): the sponsor (主办方) area.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;

public class SponsorApi {

	static JSONObject mine(BackendServer s, JSONObject me) {
		for (Object o : s.table("sponsors"))
			if (((JSONObject) o).getIntValue("userid") == me.getIntValue("id"))
				return (JSONObject) o;
		return null;
	}

	/** Files or refiles the user's sponsor (type 1 person, 2 company); it waits for review again (typeopp "0"). */
	static Object save(BackendServer s, Req r, int type, String... fields) {
		JSONObject me = r.me(), sp = mine(s, me);
		if (r.s("name").isEmpty())
			return fail("主办方名字必填");
		if (sp == null) {
			sp = new JSONObject();
			sp.put("userid", me.get("id"));
			s.insert("sponsors", sp);
		}
		for (String k : fields)
			sp.put(k, r.s(k));
		sp.put("type", type);
		sp.put("typeopp", "0");
		JSONObject o = ok("主办方更新成功");
		o.put("id", sp.get("id"));
		return o;
	}

	static final String[] PERSON = { "userpicture", "name", "username", "usernowlive", "userphone", "entintroduction", "userinformation" };

	static void register(final BackendServer s) {
		s.on("spons/listone", r -> {
			JSONObject sp = mine(s, r.me());
			return sp == null ? new JSONObject() : sp;
		});
		s.on("spons/addone", r -> save(s, r, 1, PERSON));
		s.on("spons/add", r -> save(s, r, 2, "companyname", "telephone", "usertelephone", "responname", "responsibility", "userpicture", "name",
				"username", "usernowlive", "userphone", "entintroduction", "userinformation"));
		s.on("spons/listonetoone", r -> {
			JSONObject sp = s.find("sponsors", r.i("sponsorid", 0));
			return sp == null ? fail("主办方不存在") : sp;
		});
	}
}
