/*
 * Robolectric tests cover the me tab and the screens it leads to: login state, user labels, my
 * activities, balance, collections, bank cards, withdrawal, and the about and report pages. Most
 * tests log in a seeded user with login(), open a screen with open(), and check its views or the
 * next started intent. Writes are confirmed by reading the backend tables. Lists from zlv_huodong
 * hold one header and one footer besides their rows, so counts are compared with 2 plus the rows,
 * and ids() skips those views. pagesOn() is shared by the paging tests and expects pages of 15.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.zxy.luoluo.activity.activity.Activity_about;
import com.zxy.luoluo.activity.activity.Activity_detail;
import com.zxy.luoluo.activity.activity.Activity_user;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.activity.middle.BiaoQianActivity;
import com.zxy.luoluo.activity.middle.GuanYuLuoLuoActivity;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.activity.middle.HuoDongFaBu;
import com.zxy.luoluo.activity.middle.JuBaoActivity;
import com.zxy.luoluo.activity.middle.TiXianActivity;
import com.zxy.luoluo.activity.middle.WoDeHuoDongActivity;
import com.zxy.luoluo.activity.middle.WoDeShouCangActivity;
import com.zxy.luoluo.activity.middle.WoDeYuEActivity;
import com.zxy.luoluo.activity.middle.YinHangKaActivity;
import com.zxy.luoluo.activity.middle.YinHangKaInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab and the screens it opens. */
public class MeTabTest extends AppFixture {

	private static void assertStarted(Class<?> screen, long id, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// A missing id extra reads as 0, which none of the checked ids equals.
		assertEquals(id, started.getLongExtra("id", 0));
	}

	private static View meTab() {
		// Each call opens a new home screen, so the tab shows the login state current at that
		// moment.
		HomePageActivity home = open(HomePageActivity.class, null);
		home.findViewById(R.id.homepage_wode).performClick();
		waitFor(() -> true);
		return home.getFragmentManager().findFragmentByTag("fWode").getView();
	}

	/** Clicks the index-th row of a list as a tap does (header rows before it). */
	private static void clickRow(ListView lv, int index) {
		int p = lv.getHeaderViewsCount() + index;
		// The built row view is passed as the clicked view, as a tap would pass it, together with
		// the adapter's item id.
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getAdapter().getItemId(p));
	}

	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.zlv_huodong)).getRefreshableView();
	}

	@Test
	public void meTabShowsLoginStateAndOpensLoginOrMyPage() {
		View tab = meTab();
		// Before login the name field asks the user to log in, and a click opens the login screen.
		assertEquals("请登录", text(tab, R.id.wode_name));
		tab.findViewById(R.id.wode_ll_nn).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		UserApplication app = login("13800000002", "123456");
		// Login leaves started activities queued; clearing them lets next() return the one the tap
		// starts.
		shadowOf(app).clearNextStartedActivities();
		tab = meTab();
		assertEquals("小明", text(tab, R.id.wode_name));
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) tab.findViewById(R.id.wode_img))
				.startsWith("https://img.service.example:8080/upload/u2.jpg"));
		tab.findViewById(R.id.wode_ll_nn).performClick();
		assertStarted(Activity_user.class, 2, next());
		// With no nickname the name falls back to a fixed text.
		app.getLoginUser().setNameNick(null);
		assertEquals("未命名", text(meTab(), R.id.wode_name));
	}

	@Test
	public void myPageLabelsAreEditedAndShown() {
		login("13800000002", "123456");
		Activity_user page = open(Activity_user.class, new Intent().putExtra("id", 2L));
		// Both texts arrive asynchronously.
		waitFor(() -> text(page, R.id.user_labels).length() > 0 && text(page, R.id.user_name).length() > 0);
		assertEquals("小明", text(page, R.id.user_name));
		assertEquals("爱运动  旅行达人", text(page, R.id.user_labels));
		page.findViewById(R.id.user_edit_lable).performClick();
		assertEquals(BiaoQianActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		BiaoQianActivity edit = open(BiaoQianActivity.class, null);
		TagCloudLinkView all = (TagCloudLinkView) edit.findViewById(R.id.labesall);
		TagCloudLinkView mine = (TagCloudLinkView) edit.findViewById(R.id.labessellet);
		// The user starts with 2 of the 8 labels selected.
		waitFor(() -> mine.getTags().size() == 2 && all.getTags().size() == 8);
		// Starting from 2, the taps stop adding at 8 selected, and the refused tap shows the
		// maximum toast.
		for (int i = 0; i < 7; i++)
			((ViewGroup) all.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("最多选择8个", ShadowToast.getTextOfLatestToast());
		assertEquals(8, mine.getTags().size());
		edit.findViewById(R.id.tv_title_right).performClick();
		waitForToast("标签更新成功");
		// After the save, the user's label record stores 8 under mylabelh.
		assertEquals("8", backend.find("users", 2).getJSONObject("labels").getString("mylabelh"));
		Activity_user again = open(Activity_user.class, new Intent().putExtra("id", 2L));
		waitFor(() -> text(again, R.id.user_labels).length() > 0);
		// A new page lists all eight labels, separated by two spaces.
		assertEquals("爱运动  吃货  摄影  旅行达人  文艺青年  游戏迷  音乐  电影", text(again, R.id.user_labels));
	}

	@Test
	public void myActivitiesTabsListPublishedAndJoined() {
		login("13800000003", "123456");
		// Activity 4 is moved to user 3, so the published list holds it alone.
		backend.find("activities", 4).put("userid", 3);
		// Made again from its saved state, the screen holds one list, not a restored one under a new one.
		WoDeHuoDongActivity my = Robolectric.buildActivity(WoDeHuoDongActivity.class).setup().recreate().get();
		waitFor(() -> true);
		assertEquals(1, ((ViewGroup) my.findViewById(R.id.frame_wodehuodong)).getChildCount());
		ListView published = list(my.getFragmentManager().findFragmentById(R.id.frame_wodehuodong).getView());
		// More than 2 items means at least one row beyond the header and footer.
		waitFor(() -> published.getAdapter().getCount() > 2);
		assertEquals("[4]", ids(published));
		clickRow(published, 0);
		// A published row opens the publish screen with its id; a joined row opens the detail.
		assertStarted(HuoDongFaBu.class, 4, shadowOf(my).getNextStartedActivity());
		my.findViewById(R.id.wodehuodong_wocanyude).performClick();
		waitFor(() -> true);
		ListView joined = list(my.getFragmentManager().findFragmentById(R.id.frame_wodehuodong).getView());
		waitFor(() -> joined.getAdapter().getCount() > 2);
		assertEquals("[2, 6]", ids(joined));
		clickRow(joined, 0);
		assertStarted(Activity_detail.class, 2, next());
	}

	/** At the end of a first page of 15, the next page loads, on the next try if the first failed without network; then no more. */
	private void pagesOn(PullToRefreshListView ptr, int rows) {
		ListView lv = ptr.getRefreshableView();
		// 2 + 15 counts the header, the footer and a first page of 15.
		waitFor(() -> lv.getAdapter().getCount() == 2 + 15);
		toEndFailingOnce(ptr);
		waitFor(() -> lv.getAdapter().getCount() == 2 + rows);
		toEnd(ptr);
		// A further scroll at the end finds nothing and shows the empty-data toast.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myActivitiesLoadTheNextPageAtTheEndUntilTheLast() {
		login("13800000002", "123456");
		// Sixteen clones of activity 2 are each joined by user 2 through a signup copy that points
		// at the clone's new id.
		for (int i = 0; i < 16; i++) {
			JSONObject s = (JSONObject) backend.find("signups", 1).clone();
			s.put("userid", 2);
			s.put("activityid", backend.insert("activities", (JSONObject) backend.find("activities", 2).clone()).get("id"));
			backend.insert("signups", s);
		}
		WoDeHuoDongActivity my = open(WoDeHuoDongActivity.class, null);
		// Published rows reach 20 and joined rows 16, so the second pages hold 5 and 1.
		pagesOn((PullToRefreshListView) my.findViewById(R.id.zlv_huodong), 20);
		my.findViewById(R.id.wodehuodong_wocanyude).performClick();
		waitFor(() -> true);
		pagesOn((PullToRefreshListView) my.getFragmentManager().findFragmentById(R.id.frame_wodehuodong).getView().findViewById(R.id.zlv_huodong), 16);
	}

	@Test
	public void balanceShowsJournalAndWithdrawOpensCards() {
		login("13800000002", "123456");
		WoDeYuEActivity yue = open(WoDeYuEActivity.class, null);
		ListView lv = (ListView) yue.findViewById(R.id.homepage_yue_listView);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		assertEquals("500", text(yue, R.id.yue_money));
		// newtime is stored in seconds; multiplying by 1000 gives the milliseconds Date takes,
		// formatted in the default time zone.
		long t = backend.find("journal", 1).getLongValue("newtime") * 1000;
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t)) + ":活动收入; 500.0元",
				lv.getAdapter().getItem(1));
		// Cleared so that next() returns the cards screen the title button starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		yue.findViewById(R.id.tv_title_right).performClick();
		assertEquals(YinHangKaActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void collectionListsAndRemovesAfterConfirm() {
		login("13800000003", "123456");
		WoDeShouCangActivity sc = open(WoDeShouCangActivity.class, null);
		ListView lv = list(sc.getWindow().getDecorView());
		waitFor(() -> lv.getAdapter().getCount() > 2);
		// User 3 has collected activity 1 only.
		assertEquals("[1]", ids(lv));
		View row = lv.getAdapter().getView(1, null, lv);
		row.findViewById(R.id.i_jhd_mdo).performClick();
		// Removal happens only through the confirm dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ids(lv).equals("[]"));
		assertTrue(backend.db.getJSONArray("collections").isEmpty());
		// Sixteen collections are added straight into the table, so the pull reloads a first page
		// of 15 and paging adds one more.
		for (int i = 0; i < 16; i++)
			backend.db.getJSONArray("collections").add(JSON.parseObject("{\"userid\":3,\"activityid\":"
					+ backend.insert("activities", (JSONObject) backend.find("activities", 1).clone()).get("id") + "}"));
		PullToRefreshListView ptr = (PullToRefreshListView) sc.findViewById(R.id.zlv_huodong);
		pullDown(ptr);
		pagesOn(ptr, 16);
	}

	@Test
	public void bankCardIsAddedAndWithdrawnTo() {
		login("13800000002", "123456");
		YinHangKaActivity cards = open(YinHangKaActivity.class, null);
		ListView lv = (ListView) cards.findViewById(R.id.lv_banks);
		// User 2 starts with one card.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("中国工商银行", text(row, R.id.bank_name));
		assertEquals("尾号3445 储蓄卡", text(row, R.id.bank_card));
		cards.findViewById(R.id.tv_title_right).performClick();
		assertEquals(YinHangKaInfoActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());

		YinHangKaInfoActivity add = open(YinHangKaInfoActivity.class, null);
		add.findViewById(R.id.tv_title_right).performClick();
		// Saving without a bank type is refused first.
		assertEquals("请选择银行卡类型", ShadowToast.getTextOfLatestToast());
		waitFor(() -> { // the login's wait dialog is an AlertDialog too; the bank list may not have come yet
			if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null)
				return true;
			add.findViewById(R.id.bangding_yinhang).performClick();
			return false;
		});
		// Item 3 of the bank list dialog is picked, and its name fills the bank field.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("招商银行", text(add, R.id.bangding_tv_yinhangname));
		add.findViewById(R.id.tv_title_right).performClick();
		// With the other fields still empty, saving is refused again.
		assertEquals("所有选项必填，请检查", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edt_username)).setText("小明");
		EditText number = (EditText) add.findViewById(R.id.bangding_yinhangka);
		number.setText("6225880011223344");
		// The number field groups the digits in fours as they are typed, while the stored card
		// number keeps no spaces.
		assertEquals("6225 8800 1122 3344", number.getText().toString());
		((EditText) add.findViewById(R.id.bangding_phone)).setText("13800000002");
		((EditText) add.findViewById(R.id.edt_address)).setText("北京");
		add.findViewById(R.id.tv_title_right).performClick();
		waitForToast("添加银行卡成功");
		assertEquals("6225880011223344", backend.find("cards", 2).getString("cardnumber"));

		// The row built earlier still starts a withdrawal to the first card from the cards screen.
		row.findViewById(R.id.bank_tixian).performClick();
		TiXianActivity tixian = open(TiXianActivity.class, shadowOf(cards).getNextStartedActivity());
		waitFor(() -> text(tixian, R.id.bank_card).length() > 0);
		assertEquals("6222020200112233445", text(tixian, R.id.bank_card));
		assertEquals("中国工商银行", text(tixian, R.id.bank_card_type));
		((EditText) tixian.findViewById(R.id.bank_maney)).setText("0");
		tixian.findViewById(R.id.tv_title_right).performClick();
		// An amount of 0 is refused.
		assertEquals("金额不能为空和0", ShadowToast.getTextOfLatestToast());
		((EditText) tixian.findViewById(R.id.bank_maney)).setText("200");
		tixian.findViewById(R.id.tv_title_right).performClick();
		waitForToast("提交成功，进入后台审核流程中");
		// Withdrawing 200 from the balance of 500 leaves 300.
		assertEquals(300, backend.find("users", 2).getIntValue("balance"));
	}

	@Test
	public void aboutShowsContactNumberAndOpensHelpPages() {
		GuanYuLuoLuoActivity about = open(GuanYuLuoLuoActivity.class, null);
		waitFor(() -> text(about, R.id.about_phone).length() > 0);
		assertEquals("400-800-1234", text(about, R.id.about_phone));
		int[] rows = { R.id.about_aboutloslos, R.id.about_instruction, R.id.about_agreementt, R.id.about_platformtips };
		// Each row opens the help page with its own name extra; the fourth row's name is Feedback.
		String[] names = { "aboutloslos", "instruction", "agreementt", "Feedback" };
		for (int i = 0; i < rows.length; i++) {
			tap(about.findViewById(rows[i]));
			Intent help = next();
			assertEquals(Activity_about.class.getName(), help.getComponent().getClassName());
			assertEquals(names[i], help.getStringExtra("name"));
		}
		Activity_about page = open(Activity_about.class, new Intent().putExtra("name", "Feedback"));
		// The Feedback page loads its text asynchronously.
		waitFor(() -> text(page, R.id.about_context).length() > 0);
		assertEquals("平台提示：线下活动请注意人身与财产安全，谨防诈骗。", text(page, R.id.about_context).trim());
		tap(about.findViewById(R.id.about_contectus));
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI keeps the digits of the shown number without its hyphens.
		assertEquals("tel:4008001234", dial.getDataString());
	}

	@Test
	public void reportInfoShowsPhoneAndMailAndDials() {
		JuBaoActivity jubao = open(JuBaoActivity.class, null);
		// Phone and mail arrive asynchronously.
		waitFor(() -> text(jubao, R.id.jubao_phone).length() > 0 && text(jubao, R.id.jubao_youxiang).length() > 0);
		assertEquals("report@luoluo.example", text(jubao, R.id.jubao_youxiang));
		jubao.findViewById(R.id.jubao_tel).performClick();
		assertEquals("tel:01088886666", next().getDataString());
	}

	private static String ids(ListView lv) {
		java.util.List<Long> l = new java.util.ArrayList<Long>();
		// Collects the item ids between header and footer, returned as a list string such as [4].
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
			l.add(lv.getAdapter().getItemId(i));
		return l.toString();
	}
}
