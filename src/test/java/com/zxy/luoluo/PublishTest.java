/*
 * Robolectric tests of publishing an activity through HuoDongFaBu and its child screens (place
 * search, content editor, image picker, sponsor form), plus editing and cancelling an activity
 * already published. A child screen is followed in three steps: nextForResult reads the intent the
 * caller started for a result, open starts that activity, and after acting on it back hands its
 * result to the caller. Stored results are checked in the backend's db tables through find. Before
 * each test a temporary directory with four small files is named in the luoluo.images.dir system
 * property, and pick chooses picker rows by index.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.activity.middle.HuoDongDidActivity;
import com.zxy.luoluo.activity.middle.HuoDongFaBu;
import com.zxy.luoluo.activity.middle.HuoDongNeiRong;
import com.zxy.luoluo.activity.middle.HuoDongZhuBan;
import com.zxy.luoluo.activity.middle.WoDeHuoDongActivity;
import com.zxy.luoluo.database.JHuoDong;

import java.io.File;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing and editing an activity, with its sponsor. */
public class PublishTest extends AppFixture {

	@Before
	public void images() throws Exception {
		// A fresh directory per test; each file's bytes are just its name.
		File dir = Files.createTempDirectory("imgs").toFile();
		for (String n : new String[] { "a.jpg", "b.jpg", "c.jpg", "d.jpg" })
			Files.write(new File(dir, n).toPath(), n.getBytes());
		// Set before each test, so every test has its own four files.
		System.setProperty("luoluo.images.dir", dir.getPath());
	}

	@Test
	public void loggedOutUserIsSentToLogin() {
		// Without a login, opening the form starts LoginActivity.
		HuoDongFaBu f = open(HuoDongFaBu.class, null);
		assertEquals(LoginActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publishCompleteFormFromDiscoverTab() {
		login("13800000002", "123456");
		HomePageActivity home = open(HomePageActivity.class, null);
		tap(home.findViewById(R.id.homepage_faxian));
		// A condition already true, used only so queued work runs before the fragment is looked
		// up.
		waitFor(() -> true);
		// The discover tab's fragment is found by its tag, fFaxian; its title-right button starts
		// the form.
		tap(home.getFragmentManager().findFragmentByTag("fFaxian").getView().findViewById(R.id.tv_title_right));
		HuoDongFaBu f = form(shadowOf(home).getNextStartedActivity());
		// The form is ready only once the sponsor status has loaded as 已审核.
		waitFor(() -> "已审核".equals(text(f, R.id.tv_zbf)));
		type(f, R.id.edt_mingc, "周末骑行");
		tap(f.findViewById(R.id.edt_leib));
		// The category dialog's choice is found by its label through find and tapped.
		tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "旅行"));
		tap(f.findViewById(R.id.edt_did));
		Intent didIntent = nextForResult(f);
		HuoDongDidActivity did = open(HuoDongDidActivity.class, didIntent);
		// The search for 公园 yields two places; position 2 is the second, since position 0 is the
		// pull header.
		ListView places = search(did, "公园");
		waitFor(() -> rows(places) == 2);
		places.performItemClick(null, 2, 0);
		back(f, didIntent, did);
		// Start 09:30 and end 18:30 on the same date that pickTime always sets, so outtime minus
		// starttime is 9 × 3600, as asserted below.
		pickTime(f, R.id.edt_kais, 9);
		pickTime(f, R.id.edt_jies, 18);
		tap(f.findViewById(R.id.tv_neir));
		Intent nrIntent = nextForResult(f);
		HuoDongNeiRong nr = open(HuoDongNeiRong.class, nrIntent);
		// Saving with no content is refused and the editor stays open.
		tap(nr.findViewById(R.id.tv_title_right));
		assertTrue(!nr.isFinishing());
		type(nr, R.id.neiRong_edt, "沿河骑行");
		tap(nr.findViewById(R.id.huodong_icon_add));
		pick(nr, 0, 1, 2);
		GridView grid = nr.findViewById(R.id.hdnr_gridView);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// Tapping a picked image's cell removes it, leaving the 2 images asserted below.
		grid.getAdapter().getView(1, null, grid).performClick();
		tap(nr.findViewById(R.id.tv_title_right));
		back(f, nrIntent, nr);
		assertEquals("已编辑", text(f, R.id.tv_neir));
		tap(f.findViewById(R.id.img_fenm));
		// The cover is the fourth file, at index 3.
		pick(f, 3);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(f, R.id.edt_rens, "20");
		type(f, R.id.edt_manfee, "50");
		((CheckBox) f.findViewById(R.id.chk_AA)).setChecked(true);
		JSONArray all = backend.db.getJSONArray("activities");
		// n is the index the new activity will take in the table.
		int n = all.size();
		tap(f.findViewById(R.id.tv_title_right));
		waitForToast("发布成功");
		// After a successful publish, name, place, start time and category are all empty again.
		assertEquals("", text(f, R.id.edt_mingc) + text(f, R.id.edt_did) + text(f, R.id.edt_kais) + text(f, R.id.edt_leib));
		assertEquals("请编辑", text(f, R.id.tv_neir));
		assertEquals(R.drawable.defaut_loading, shadowOf(((ImageView) f.findViewById(R.id.img_fenm)).getDrawable()).getCreatedFromResId());
		tap(f.findViewById(R.id.tv_neir));
		HuoDongNeiRong second = open(HuoDongNeiRong.class, nextForResult(f));
		// A new content editor starts empty, so images picked before are not carried over.
		assertEquals(0, ((GridView) second.findViewById(R.id.hdnr_gridView)).getAdapter().getCount());
		tap(f.findViewById(R.id.tv_zbf));
		// The sponsor screen is started with sp_id 2.
		assertEquals(2, nextForResult(f).getIntExtra("sp_id", 0));
		JSONObject a = all.getJSONObject(n);
		// One JSON array covers eight stored fields in one assertion, 40.02 being the lat of the
		// chosen place.
		assertEquals("[2,\"奥林匹克森林公园\",40.02,\"沿河骑行\",1,20,50,2]", JSONArray.toJSONString(new Object[] { a.get("activitycategory"),
				a.get("activitylocation"), a.get("lat"), a.get("activitycontent"), a.get("type"), a.get("number"), a.get("old_expense"), a.get("sponsorid") }));
		assertEquals(2, a.getJSONArray("imgs").size());
		// The cover was uploaded, so its stored path begins with upload/.
		assertTrue(a.getString("apicture").startsWith("upload/"));
		assertEquals(9 * 3600, a.getLongValue("outtime") - a.getLongValue("starttime"));
		ListView mine = myPublished();
		// The new activity heads the user's published list, at position 1.
		assertEquals("周末骑行", ((JHuoDong) mine.getAdapter().getItem(1)).getName());
	}

	@Test
	public void placeSearchIsPaged() {
		// Twelve places match 湖; the first page holds 10 and scrolling to the end loads the other
		// 2.
		for (int i = 0; i < 12; i++)
			backend.db.getJSONArray("places").add(JSONObject.parseObject("{name:'湖" + i + "',address:'',city:'北京',lat:40,lng:116}"));
		HuoDongDidActivity did = open(HuoDongDidActivity.class, null);
		ListView places = search(did, "湖");
		waitFor(() -> rows(places) == 10);
		PullToRefreshListView ptr = did.findViewById(R.id.listSerachDid);
		toEnd(ptr);
		waitFor(() -> rows(places) == 12);
	}

	@Test
	public void incompleteFormListsEveryProblemAndSendsNothing() {
		login("13800000002", "123456");
		HuoDongFaBu f = form(null);
		waitFor(() -> "已审核".equals(text(f, R.id.tv_zbf)));
		type(f, R.id.edt_mingc, "周末骑行");
		type(f, R.id.edt_rens, "20");
		int n = backend.db.getJSONArray("activities").size();
		tap(f.findViewById(R.id.tv_title_right));
		// Every missing field is listed, one per line, in a single dialog.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("审查信息", shadowOf(d).getTitle().toString());
		assertEquals("活动类别：不能为空\n活动地址：不能为空\n精度：不能为空\n纬度：不能为空\n成人费用：不能为空\n活动内容：不能为空\n"
				+ "封面图片：不能为空\n开始时间：不能为空\n结束时间：不能为空\n", shadowOf(d).getMessage().toString());
		// Lets queued work run, so a request sent anyway would have reached the table before its
		// size is checked.
		waitFor(() -> true);
		assertEquals(n, backend.db.getJSONArray("activities").size());
	}

	@Test
	public void categoriesThatDidNotLoadOfferNothingToPick() {
		login("13800000002", "123456");
		// The baseline, so only toasts shown after the backend stops are counted.
		int toasts = ShadowToast.shownToastCount();
		backend.stop();
		HuoDongFaBu f = open(HuoDongFaBu.class, null);
		// Waits for exactly two new toasts.
		waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
		tap(f.findViewById(R.id.edt_leib));
		// With no categories loaded, tapping the field picks nothing and it stays empty.
		assertEquals("", text(f, R.id.edt_leib));
	}

	@Test
	public void personalSponsorIsSavedAndTheFormShowsItUnreviewed() {
		// User 3 has no sponsor yet, so the status reads 请填写.
		login("13800000003", "123456");
		ActivityController<HuoDongFaBu> c = Robolectric.buildActivity(HuoDongFaBu.class).setup();
		HuoDongFaBu f = c.get();
		waitFor(() -> "请填写".equals(text(f, R.id.tv_zbf)));
		tap(f.findViewById(R.id.tv_zbf));
		HuoDongZhuBan z = open(HuoDongZhuBan.class, nextForResult(f));
		tap(z.findViewById(R.id.zhuban_btn_tijiao));
		waitForToast("请选择头像！");
		// Avatar, then the first two ID pictures, filled from files 0, 1 and 2 in turn.
		int[] pics = { R.id.zhuban_ibtn_myFile, R.id.zhuban_ibtn_ild1, R.id.zhuban_ibtn_ild2 };
		for (int i = 0; i < pics.length; i++) {
			tap(z.findViewById(pics[i]));
			pick(z, i);
		}
		for (int id : pics)
			waitFor(() -> z.findViewById(id).getTag() != null);
		type(z, R.id.zhuban_edt_name, "小红读书会");
		type(z, R.id.zhuban_edt_username, "小红");
		tap(z.findViewById(R.id.zhuban_btn_tijiao));
		// A missing home city shows as an error on its field, not as a toast.
		assertEquals("常驻地必填！", ((EditText) z.findViewById(R.id.zhuban_edt_usernowlive)).getError());
		type(z, R.id.zhuban_edt_usernowlive, "北京");
		type(z, R.id.zhuban_edt_userphone, "13800000003");
		tap(z.findViewById(R.id.zhuban_btn_tijiao));
		// The third ID picture is still missing.
		waitForToast("领队身份证  正反  手持 必填！");
		tap(z.findViewById(R.id.zhuban_ibtn_ild3));
		pick(z, 2);
		waitFor(() -> z.findViewById(R.id.zhuban_ibtn_ild3).getTag() != null);
		tap(z.findViewById(R.id.zhuban_btn_tijiao));
		waitForToast("主办方更新成功!");
		assertTrue(z.isFinishing());
		// Saved as a personal sponsor, type 1, with 5 userinformation entries.
		JSONObject sp = sponsorOf(3);
		assertEquals(1, sp.getIntValue("type"));
		assertEquals(5, sp.getJSONArray("userinformation").size());
		// Pausing and resuming reloads the sponsor status, now 未审核.
		c.pause().resume();
		waitFor(() -> "未审核".equals(text(f, R.id.tv_zbf)));
	}

	@Test
	public void refusedCompanySponsorLoadsIntoTheFormAndIsSaved() {
		login("13800000001", "123456");
		// With typeopp 1 the form shows 未通过 and keeps the sponsor field enabled.
		sponsorOf(1).put("typeopp", "1");
		HuoDongFaBu f = form(null);
		waitFor(() -> "未通过".equals(text(f, R.id.tv_zbf)));
		assertTrue(f.findViewById(R.id.tv_zbf).isEnabled());
		tap(f.findViewById(R.id.tv_zbf));
		HuoDongZhuBan z = open(HuoDongZhuBan.class, nextForResult(f));
		waitFor(() -> "络络科技".equals(text(z, R.id.zhuban_edt_companyname)));
		assertEquals("络络官方", text(z, R.id.zhuban_edt_name));
		// The company section shows for this sponsor.
		assertEquals(View.VISIBLE, z.findViewById(R.id.zhuban_llqy).getVisibility());
		type(z, R.id.zhuban_edt_telephone, "");
		tap(z.findViewById(R.id.zhuban_btn_tijiao));
		assertEquals("公司电话 必填！", ((EditText) z.findViewById(R.id.zhuban_edt_telephone)).getError());
		type(z, R.id.zhuban_edt_telephone, "010-12345678");
		tap(z.findViewById(R.id.zhuban_btn_tijiao));
		waitForToast("主办方更新成功!");
		JSONObject sp = sponsorOf(1);
		// After saving, the phone is stored, typeopp drops to 0 and type is 2.
		assertEquals("010-12345678|0|2", sp.getString("telephone") + "|" + sp.getString("typeopp") + "|" + sp.getString("type"));
	}

	@Test
	public void editLoadsTheActivityAndSaves() {
		login("13800000002", "123456");
		ListView mine = myPublished();
		// Clicking row 1 with its adapter id starts the form with that id as the id extra.
		mine.performItemClick(null, 1, mine.getAdapter().getItemId(1));
		Intent e = shadowOf((Activity) mine.getContext()).getNextStartedActivity();
		long id = e.getLongExtra("id", 0);
		HuoDongFaBu f = form(e);
		// A filled start time shows that the activity has loaded into the form.
		waitFor(() -> text(f, R.id.edt_kais).length() > 0);
		JSONObject a = activity(id);
		assertEquals(a.getString("activityname"), text(f, R.id.edt_mingc));
		assertEquals(a.getString("activitylocation"), text(f, R.id.edt_did));
		type(f, R.id.edt_mingc, "改过的名字");
		tap(f.findViewById(R.id.tv_title_right));
		waitForToast("修改成功");
		assertEquals("改过的名字", activity(id).getString("activityname"));
		// The form closes after a successful save.
		assertTrue(f.isFinishing());
	}

	@Test
	public void cancelRemovesThePublishedActivity() {
		login("13800000002", "123456");
		ListView mine = myPublished();
		int count = rows(mine);
		long id = mine.getAdapter().getItemId(1);
		// The row's i_jhd_mdo button asks for confirmation before cancelling.
		tap(mine.getAdapter().getView(1, null, mine).findViewById(R.id.i_jhd_mdo));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定取消此活动", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming removes the row and deletes the stored activity.
		waitFor(() -> rows(mine) == count - 1);
		assertNull(activity(id));
	}

	JSONObject activity(long id) {
		return find("activities", "id", id);
	}

	JSONObject sponsorOf(long user) {
		return find("sponsors", "userid", user);
	}

	JSONObject find(String table, String key, long value) {
		// A linear scan returning the first row whose key matches; fastjson's getLongValue gives 0
		// for a missing key, so value 0 also matches rows without it.
		for (Object o : backend.db.getJSONArray(table))
			if (((JSONObject) o).getLongValue(key) == value)
				return (JSONObject) o;
		// No match gives null, which cancelRemovesThePublishedActivity asserts.
		return null;
	}

	/** 我的活动 › 我发布的, loaded. */
	static ListView myPublished() {
		WoDeHuoDongActivity w = open(WoDeHuoDongActivity.class, null);
		ListView list = ((PullToRefreshListView) w.findViewById(R.id.zlv_huodong)).getRefreshableView();
		// Waits until at least one data row has loaded.
		waitFor(() -> rows(list) > 0);
		return list;
	}

	static ListView search(HuoDongDidActivity did, String query) {
		// Types the query and taps search; rows load later, so callers wait on rows.
		type(did, R.id.did_serachtext, query);
		tap(did.findViewById(R.id.btn_search));
		return ((PullToRefreshListView) did.findViewById(R.id.listSerachDid)).getRefreshableView();
	}

	static int rows(ListView list) {
		// Data rows only, without header and footer views.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static HuoDongFaBu form(Intent intent) {
		// Accepts no intent or one aimed at HuoDongFaBu, catching a click that started some other
		// screen.
		assertTrue(intent == null || intent.getComponent().getClassName().equals(HuoDongFaBu.class.getName()));
		HuoDongFaBu f = open(HuoDongFaBu.class, intent);
		// The 活动发布 title marks the form as shown.
		waitFor(() -> "活动发布".equals(text(f, R.id.title)));
		return f;
	}

	static Intent nextForResult(Activity a) {
		// Consumes the caller's latest start-for-result, so each call returns the next one.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	static void back(Activity caller, Intent started, Activity child) {
		assertTrue(child.isFinishing());
		// Hands the child's result code and intent to the caller as its activity result, which is
		// how the form learns the chosen place, content or images.
		shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Follows the image picker the caller just started: chooses the given rows and returns. */
	static void pick(Activity caller, int... rows) {
		Intent i = nextForResult(caller);
		MultiImageSelectorActivity p = open(MultiImageSelectorActivity.class, i);
		// The picker layout is walked by position: the content root's first child holds the done
		// control at index 0 and the image list at index 1.
		ViewGroup root = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(1);
		for (int r : rows)
			list.performItemClick(null, r, 0);
		// If choosing the rows already finished the picker, done is not tapped.
		if (!p.isFinishing())
			root.getChildAt(0).performClick();
		back(caller, i, p);
	}

	static void pickTime(Activity a, int field, int hour) {
		tap(a.findViewById(field));
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Always 2030-05-01 at minute 30; only the hour varies.
		int[] v = { 2030, 5, 1, hour, 30 };
		String[] ids = { "year", "month", "day", "hour", "minute" };
		for (int i = 0; i < ids.length; i++)
			((NumberPicker) root.findViewById(a.getResources().getIdentifier("timepicker_" + ids[i], "id", a.getPackageName()))).setValue(v[i]);
		tap(find(root, "保存"));
		// Hour 9, for example, must read 2030-05-01 09:30:00.
		assertEquals(String.format("2030-05-01 %02d:30:00", hour), text(a, field));
	}

	static View find(View v, String label) {
		// Depth-first, returning the first TextView whose text equals the label; buttons are
		// TextViews, so they are found too.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null)
					return f;
			}
		return null;
	}
}
