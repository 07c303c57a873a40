/*
 * Robolectric tests of HuoDongBaoMingActivity, reached from an activity's detail through
 * DetailTest.follow, covering the total fee, the form checks, insured people and payment. Field
 * texts are set straight on the views with set, and stored sign-ups are read from the backend's
 * signups table. PayTask.answerForTests scripts the Alipay client's answer; the @After step resets
 * it to null, the unpaid answer, before the next test.
 */
package com.zxy.luoluo;

import static com.zxy.luoluo.DetailTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.middle.HuoDongBaoMingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signing up from the detail, the fee rule, the checks and paying. */
public class SignUpTest extends AppFixture {

	@After
	public void unpaid() {
		PayTask.answerForTests(null);
	}

	static void set(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	HuoDongBaoMingActivity signUp(long id, String adults) {
		// Opens activity id's detail, taps its sign-up button and follows to the sign-up screen.
		HuoDongBaoMingActivity a = follow(id, R.id.detail_baoming, HuoDongBaoMingActivity.class);
		set(a.getWindow().getDecorView(), R.id.hdbm_edt_oldboy, adults);
		return a;
	}

	JSONObject lastSignUp() {
		JSONArray t = backend.table("signups");
		// The newest sign-up is the table's last row; at least one must exist.
		return t.getJSONObject(t.size() - 1);
	}

	@Test
	public void loggedOutUserIsSentToLoginFirst() {
		HuoDongBaoMingActivity a = follow(1, R.id.detail_baoming, HuoDongBaoMingActivity.class);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void freeSignUpWithInsuredPeople() {
		login("13800000002", "123456");
		// Activity 1 is free, so the button reads 提交报名 without payment.
		HuoDongBaoMingActivity a = signUp(1, "2");
		assertEquals("小明", text(a, R.id.hdbm_edt_name));
		assertEquals("13800000002", text(a, R.id.hdbm_edt_phone));
		assertEquals("提交报名", text(a, R.id.btn_submit));
		GridView grid = a.findViewById(R.id.gridView1);
		// With 2 adults, adding makes two insured-person rows.
		tap(a.findViewById(R.id.Add_new));
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			set(row, R.id.insure_name, "投保人" + i);
			set(row, R.id.insure_icard, "11010119900101000" + i);
		}
		// Removing the first row leaves 投保人1, whose name and ID are the ones stored.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ibtn_remove).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		tap(a.findViewById(R.id.btn_submit));
		waitForToast("报名成功");
		assertTrue(a.isFinishing());
		JSONObject b = lastSignUp();
		assertEquals(2, b.getIntValue("oldboy"));
		assertEquals("投保人1", b.getString("insurename"));
		assertEquals("110101199001010001", b.getString("insure"));
	}

	/** The total: adults, girls and children at their fees, plus 3% when the sponsor is not 1. */
	@Test
	public void feeAddsThreePercentUnlessTheSponsorIsOne() {
		HuoDongBaoMingActivity a = signUp(2, "1");
		set(a.getWindow().getDecorView(), R.id.hdbm_edt_grilexpense, "2");
		// With adults at 50 (see the 51.5 below), 2 girls at 40 each: (50 + 80) × 1.03 = 133.9.
		assertEquals("133.9元", text(a, R.id.hdbm_tv_total_money));
		assertEquals("133.9元", text(a, R.id.tv_totolmoney));
		// With sponsor 1, activity 5's total is the plain fee sum, 450.0, with nothing added.
		backend.find("activities", 5).put("sponsorid", 1);
		HuoDongBaoMingActivity b = signUp(5, "1");
		set(b.getWindow().getDecorView(), R.id.hdbm_edt_chindenboy, "1");
		assertEquals("450.0元", text(b, R.id.hdbm_tv_total_money));
	}

	@Test
	public void limitPhoneAndCountChecksShowTheirMessages() {
		login("13800000002", "123456");
		HuoDongBaoMingActivity a = signUp(2, "11");
		int before = backend.table("signups").size();
		tap(a.findViewById(R.id.btn_submit));
		// The limit is 12 with 2 already signed up, so 11 is too many and the 10 set next fits.
		assertEquals("超出限制人数!  活动总限制12人;目前已报2人;", ShadowToast.getTextOfLatestToast());
		set(a.getWindow().getDecorView(), R.id.hdbm_edt_oldboy, "10");
		set(a.getWindow().getDecorView(), R.id.hdbm_edt_phone, "");
		tap(a.findViewById(R.id.btn_submit));
		assertEquals("电话:必填", ShadowToast.getTextOfLatestToast());
		set(a.getWindow().getDecorView(), R.id.hdbm_edt_phone, "13800000002");
		set(a.getWindow().getDecorView(), R.id.hdbm_edt_oldboy, "0");
		tap(a.findViewById(R.id.btn_submit));
		// With every count at zero, at least one is demanded.
		assertEquals("成人 小孩  女人 必填一项", ShadowToast.getTextOfLatestToast());
		// None of the refused submits stored a sign-up.
		assertEquals(before, backend.table("signups").size());
	}

	@Test
	public void alipayClientAnswersUnpaid() {
		login("13800000002", "123456");
		HuoDongBaoMingActivity a = signUp(2, "1");
		// A paid activity's button adds 并支付.
		assertEquals("提交报名并支付", text(a, R.id.btn_submit));
		tap(a.findViewById(R.id.btn_submit));
		waitForToast("支付失败");
		JSONObject b = lastSignUp();
		assertEquals(2, b.getIntValue("userid"));
		// 50 for one adult plus 3%.
		assertEquals(51.5, b.getDoubleValue("money"), 0);
		assertFalse(b.getBooleanValue("paid"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void wechatPaySendsTheOrderAndStaysUnpaid() {
		login("13800000002", "123456");
		HuoDongBaoMingActivity a = signUp(2, "1");
		tap(a.findViewById(R.id.bm_tr_wx));
		int before = backend.table("signups").size();
		// Cleared, so any toast from this submit would be counted.
		ShadowToast.reset();
		tap(a.findViewById(R.id.btn_submit));
		waitFor(() -> backend.table("signups").size() > before);
		// About 1.5 s of wall-clock time for a late toast to show before asserting that none did.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(0, ShadowToast.shownToastCount());
		// WeChat is stored as typeMonely 3, still unpaid.
		assertEquals(3, lastSignUp().getIntValue("typeMonely"));
		assertFalse(lastSignUp().getBooleanValue("paid"));
	}

	/** PayResult reads the Alipay client's answer: 9000 paid, 8000 pending (unpaid is above). */
	@Test
	public void payResultReadsPendingAndPaidAnswers() {
		login("13800000002", "123456");
		HuoDongBaoMingActivity a = signUp(2, "1");
		PayTask.answerForTests("8000");
		tap(a.findViewById(R.id.btn_submit));
		// Answer 8000 is pending: the screen stays open.
		waitForToast("支付结果确认中");
		assertFalse(a.isFinishing());
		PayTask.answerForTests("9000");
		tap(a.findViewById(R.id.btn_submit));
		// Answer 9000 is paid: the screen finishes.
		waitForToast("支付成功");
		assertTrue(a.isFinishing());
	}
}
