/*
 * Drives the register, login, password, phone-change and log-out screens in Robolectric by typing
 * into fields and clicking, then waits for the toast each answer brings. It then checks the effect
 * in three places: the users rows in `backend.db`, the `UserApplication` session state, and the
 * saved preferences. `register` and `forgotPassword` send a code first and leave the form ready to
 * submit, reading the real code from `backend.codes`. `fromSettings` follows a settings row to the
 * screen it starts. `wrong` turns a sent code into one that differs from it.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSONObject;
import com.lib.utils.ClipboardUtil;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.LoginActivityB;
import com.zxy.luoluo.activity.before.RegisterActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.activity.before.WangJiMiMaActivity;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.activity.middle.SheZhiActivity;
import com.zxy.luoluo.activity.middle.ShouJiHaoMaGengGaiActivity;
import com.zxy.luoluo.activity.middle.ShouJiHaoMaGengGaiActivity1;
import com.zxy.luoluo.activity.middle.XiuGaiMiMaActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The account jobs (register, log in, location report, passwords, phone, log out, lost session). */
public class AccountTest extends AppFixture {

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Session state (`isLogin`, `getId`, `getLoginUser`) lives on the application object, which
	 * the tests read through this cast.
	 */
	static UserApplication app() {
		return (UserApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Swaps only the first digit between 0 and 1, so the result always differs from the code with
	 * the same length: "123456" becomes "023456" and "045678" becomes "145678"; an empty code
	 * throws at `charAt(0)`.
	 */
	static String wrong(String code) {
		return (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
	}

	/**
	 * Scans the backend's users array for the first row with this phone and returns null when none
	 * matches, which is how the refused-register tests show no row was made.
	 */
	JSONObject user(String phone) {
		for (Object o : backend.db.getJSONArray("users"))
			if (phone.equals(((JSONObject) o).getString("phone")))
				return (JSONObject) o;
		return null;
	}

	/** Opens the screen that the settings row starts. */
	static Activity fromSettings(int row) throws Exception {
		// The row click only starts an intent. Its target class is loaded by name and opened with
		// that same intent, so any extras reach the screen; if the row starts nothing, `i` is null
		// and this throws.
		SheZhiActivity set = open(SheZhiActivity.class, null);
		click(set, row);
		Intent i = shadowOf(set).getNextStartedActivity();
		return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Fills the register screen with a sent code and the agreement ticked. */
	RegisterActivity register(String phone) {
		// Leaves the form valid, so each test can change one field or just submit.
		RegisterActivity r = open(RegisterActivity.class, null);
		type(r, R.id.register_phone, phone);
		click(r, R.id.register_yanzhengma);
		// The code is read from `backend.codes` only after the send toast, so the send request has
		// been answered first.
		waitForToast("验证码发送成功");
		type(r, R.id.register_yanzheng, backend.codes.get(phone));
		type(r, R.id.register_password, "654321");
		type(r, R.id.register_password1, "654321");
		// The checkbox click toggles; a second click unticks the agreement, as
		// `registerChecksEachField` does.
		click(r, R.id.cb);
		return r;
	}

	@Test
	public void registerCreatesTheUser() {
		RegisterActivity r = register("13900000001");
		// While the resend countdown runs, its label ends with the seconds suffix and the send
		// button is not clickable.
		waitFor(() -> text(r, R.id.register__tv_yanzheng).endsWith("秒再次发送"));
		assertFalse(r.findViewById(R.id.register_yanzhengma).isClickable());
		click(r, R.id.register_register);
		waitForToast("注册成功;请补充个人资料！");
		assertTrue(r.isFinishing());
		// The row keeps the password exactly as typed.
		assertEquals("654321", user("13900000001").getString("passWord"));
	}

	@Test
	public void registerChecksEachField() {
		RegisterActivity r = register("13900000001");
		String[][] cases = { { "register_phone", "1390000000", "手机号码有误" }, { "register_yanzheng", "12345", "手机验证码有误" },
				{ "register_password", "12345", "密码位数过少" }, { "register_password1", "654320", "二次密码输入不正确" } };
		for (String[] c : cases) {
			// The field ids are found by their resource names, so each case can name its field as
			// text.
			int id = r.getResources().getIdentifier(c[0], "id", r.getPackageName());
			String old = text(r, id);
			type(r, id, c[1]);
			click(r, R.id.register_register);
			// The toast is read without waiting, so each of these checks must happen on the screen
			// before any request.
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// Putting the good value back means the next case fails only on its own field.
			type(r, id, old);
		}
		// This click unticks the agreement that `register` ticked, leaving every field valid
		// except that one.
		click(r, R.id.cb);
		click(r, R.id.register_register);
		assertEquals("协议未同意", ShadowToast.getTextOfLatestToast());
		// The count stays at 5 rows, so none of the refused submits added a user.
		assertEquals(5, backend.db.getJSONArray("users").size());
	}

	@Test
	public void registerRefusesATakenPhone() {
		// This phone already belongs to a user who logs in elsewhere in these tests, so the server
		// refuses the sign-up and the screen stays open.
		RegisterActivity r = register("13800000002");
		click(r, R.id.register_register);
		waitForToast("该手机号已注册");
		assertFalse(r.isFinishing());
	}

	@Test
	public void registerRefusesAWrongCode() {
		RegisterActivity r = register("13900000001");
		// Only the code is changed, so the server's code check alone refuses this submit.
		type(r, R.id.register_yanzheng, wrong(backend.codes.get("13900000001")));
		click(r, R.id.register_register);
		waitForToast("验证码错误");
		assertEquals(null, user("13900000001"));
	}

	@Test
	public void launcherLogsInOpensHomeAndKeepsPhoneAndPassword() {
		// The launcher login finishes itself and starts `HomePageActivity` through the
		// application, which is why `next()` reads the application's intent.
		LoginActivityB login = open(LoginActivityB.class, null);
		type(login, R.id.login_phone, "13800000003");
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_login);
		waitFor(login::isFinishing);
		assertEquals(HomePageActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("3", app().getId());
		assertEquals("小红", app().getLoginUser().getNameNick());
		assertEquals("13800000003", PreferencesUtils.getString(app(), "phone"));
		assertEquals("123456", PreferencesUtils.getString(app(), "password"));
	}

	@Test
	public void homeAsksForLoginAndLoginActivityReturns() {
		// Opening home with no session makes it start `LoginActivity`. That login, opened with the
		// same intent, ends with `RESULT_OK` rather than opening home again.
		open(HomePageActivity.class, null);
		Intent i = next();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class, i);
		type(login, R.id.login_phone, "13800000002");
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_login);
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(app().isLogin());
	}

	@Test
	public void wrongPasswordShowsLoginFailed() {
		LoginActivityB login = open(LoginActivityB.class, null);
		type(login, R.id.login_phone, "13800000002");
		type(login, R.id.login_password, "1234567");
		click(login, R.id.login_login);
		waitForToast("登录失败：密码错误");
		assertFalse(app().isLogin());
	}

	@Test
	public void locationReportReachesTheServerAfterLogin() {
		// The latitude the report must carry is set as a system property before login and cleared
		// in `finally`, so later tests never see it.
		System.setProperty("luoluo.location.lat", "39.5");
		try {
			login("13800000003", "123456");
			// Moves the main looper's clock 30 s ahead so that delayed report work gets its turn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			waitFor(() -> user("13800000003").getDoubleValue("lat") == 39.5);
		} finally {
			System.clearProperty("luoluo.location.lat");
		}
	}

	@Test
	public void forgotPasswordResetsIt() {
		WangJiMiMaActivity w = forgotPassword("13800000003");
		type(w, R.id.wangji_yanzheng, backend.codes.get("13800000003"));
		click(w, R.id.wangji_tijiao);
		waitForToast("恭喜您，密码重置成功");
		// `login` waits for `isLogin`, so if the new password were refused this would time out.
		login("13800000003", "abcdef");
	}

	@Test
	public void forgotPasswordRefusesAWrongCode() {
		WangJiMiMaActivity w = forgotPassword("13800000003");
		type(w, R.id.wangji_yanzheng, wrong(backend.codes.get("13800000003")));
		click(w, R.id.wangji_tijiao);
		waitForToast("验证码错误");
		assertEquals("123456", user("13800000003").getString("passWord"));
	}

	/**
	 * Goes from the launcher's forgot-password link, sends the code, and fills the new password
	 * "abcdef" twice; the caller then types the right or wrong code.
	 */
	WangJiMiMaActivity forgotPassword(String phone) {
		LoginActivityB login = open(LoginActivityB.class, null);
		click(login, R.id.login_wangjimima);
		WangJiMiMaActivity w = open(WangJiMiMaActivity.class, shadowOf(login).getNextStartedActivity());
		type(w, R.id.wangji_phone, phone);
		click(w, R.id.wangjimima_yanzhengma);
		waitForToast("验证码发送成功");
		type(w, R.id.wangji_password, "abcdef");
		type(w, R.id.wangji_password1, "abcdef");
		return w;
	}

	@Test
	public void changePasswordChecksThenChangesIt() throws Exception {
		login("13800000002", "123456");
		Activity m = fromSettings(R.id.shezhi_xiugaimima);
		// The checks come in order. First a 5-character new password is refused as too short;
		// then, once it is 6 characters, the differing confirm is refused; only then is the
		// request sent.
		type(m, R.id.xiugaimima_oldpassword, "123456");
		type(m, R.id.xiugaimima_npassword, "abcde");
		type(m, R.id.xiugaimima_qpassword, "abcde");
		click(m, R.id.xiugaimima_submit);
		assertEquals("新密码太短", ShadowToast.getTextOfLatestToast());
		type(m, R.id.xiugaimima_npassword, "abcdef");
		click(m, R.id.xiugaimima_submit);
		assertEquals("确认密码不正确", ShadowToast.getTextOfLatestToast());
		type(m, R.id.xiugaimima_qpassword, "abcdef");
		click(m, R.id.xiugaimima_submit);
		waitForToast("修改成功");
		// The session is cleared because `login` returns as soon as `isLogin` is true, which would
		// otherwise prove nothing about the new password.
		app().setLogin(false);
		login("13800000002", "abcdef");
	}

	@Test
	public void changePasswordRefusesAWrongOldOne() throws Exception {
		login("13800000002", "123456");
		Activity m = fromSettings(R.id.shezhi_xiugaimima);
		type(m, R.id.xiugaimima_oldpassword, "1234567");
		type(m, R.id.xiugaimima_npassword, "abcdef");
		type(m, R.id.xiugaimima_qpassword, "abcdef");
		click(m, R.id.xiugaimima_submit);
		waitForToast("原密码错误");
		assertEquals("123456", user("13800000002").getString("passWord"));
	}

	@Test
	public void changePhoneFromSettings() throws Exception {
		login("13800000002", "123456");
		Activity c = fromSettings(R.id.shezhi_zhanghaoanquan);
		assertTrue(c instanceof ShouJiHaoMaGengGaiActivity1);
		type(c, R.id.phone, "13900000002");
		// Two immediate clicks on send. The wait below proves only one countdown runs, since the
		// label takes more than 6 s of real time to reach "50秒再次发送".
		click(c, R.id.xiugai_yanzhengma);
		click(c, R.id.xiugai_yanzhengma);
		waitFor(() -> text(c, R.id.xiugaiphone__tv_yanzheng).endsWith("秒再次发送"));
		long start = System.currentTimeMillis();
		waitFor(() -> text(c, R.id.xiugaiphone__tv_yanzheng).equals("50秒再次发送"));
		assertTrue("a second tap must not speed the countdown", System.currentTimeMillis() - start > 6000);
		type(c, R.id.yanzenma, backend.codes.get("13900000002"));
		click(c, R.id.zhanghao_tijiao);
		waitForToast("手机号修改成功");
		app().setLogin(false);
		login("13900000002", "123456");
		// Logging in with the new phone gives the same user id 2, so the phone was changed on the
		// existing row.
		assertEquals("2", app().getId());
	}

	@Test
	public void logOutMakesHomeAskForLogin() {
		login("13800000002", "123456");
		// Consumes the home intent the login started, so the next check sees only what the new
		// home screen starts.
		assertEquals(HomePageActivity.class.getName(), next().getComponent().getClassName());
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		// While logged in, a new home screen starts nothing.
		assertEquals(null, next());
		click(open(SheZhiActivity.class, null), R.id.shezhi_exit);
		// Pause and resume make home check the session again; after log-out it asks for
		// `LoginActivity`.
		home.pause().resume();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aCallAfterTheSessionIsGoneShowsReLogin() {
		login("13800000002", "123456");
		// A newly started backend holds no session for the app's cookie, so the next call from
		// `XiuGaiMiMaActivity` gets the lost-session answer.
		backend.stop();
		backend = BackendServer.start();
		XiuGaiMiMaActivity m = open(XiuGaiMiMaActivity.class, null);
		type(m, R.id.xiugaimima_oldpassword, "123456");
		type(m, R.id.xiugaimima_npassword, "abcdef");
		type(m, R.id.xiugaimima_qpassword, "abcdef");
		click(m, R.id.xiugaimima_submit);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_relogin).performClick();
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		// The re-login screen is started with `FLAG_ACTIVITY_NEW_TASK`, which the assertion
		// requires.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void phoneChangeScreenAsksForLoginFirst() {
		ActivityController<ShouJiHaoMaGengGaiActivity> c = Robolectric.buildActivity(ShouJiHaoMaGengGaiActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		login("13800000002", "123456");
		// After login, resuming the same screen fills `oldphone` with the logged-in user's phone.
		c.pause().resume();
		assertEquals("13800000002", text(c.get(), R.id.oldphone));
	}

	@Test
	public void emptyClipboardReadsAsNull() {
		// An empty clipboard reads as null, not as empty text.
		assertEquals(null, ClipboardUtil.getClipboard(app()));
		ClipboardUtil.setClipboard(app(), "13800000002");
		assertEquals("13800000002", ClipboardUtil.getClipboard(app()));
	}
}
