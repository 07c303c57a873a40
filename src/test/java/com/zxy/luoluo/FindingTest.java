/*
 * Robolectric tests drive the home, discover, nearby, search, city-picking and more-activities
 * screens against the fixture's backend. Each test first grows the seeded tables with copies() or
 * direct inserts, then opens a screen. Lists load asynchronously, so every check on a
 * PullToRefreshListView waits on count() or rows() instead of asserting at once. Paging is driven
 * by toEnd, and refreshing by pull, which calls the list's refresh listener by reflection. Lists
 * page 15 rows at a time, and each expected count follows from the seeded rows plus the added
 * copies. Filter screens are driven by filter() and choose(), and choose()'s result intent is fed
 * back with receiveResult.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.citylist.BaiduCityActivity;
import com.zxy.luoluo.activity.activity.Activity_detail;
import com.zxy.luoluo.activity.activity.Activity_user;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.activity.middle.HuoDongFaBu;
import com.zxy.luoluo.activity.middle.HuoDongSearchActivity;
import com.zxy.luoluo.activity.middle.MoreActActivity;
import com.zxy.luoluo.activity.middle.MoreConditionActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;


/** Finding activities (home, discover, nearby, search, city). */
public class FindingTest extends AppFixture {

	@Test
	public void homeListPagesReloadsAndOpensRow() throws Exception {
		// Twenty copies of activity 1 join the three seeded rows the home list shows, so it holds
		// 23: a first page of 15 and a second of 8.
		copies(1, 20);
		PullToRefreshListView lv = list(tab(home(), 0, "fHomepage"), R.id.homepage_listView);
		waitFor(() -> count(lv) == 15);
		assertEquals("三里屯桌游夜", rows(lv).get(0));
		toEnd(lv);
		waitFor(() -> count(lv) == 23);
		// A refresh drops the second page and shows the first 15 again.
		pull(lv);
		waitFor(() -> count(lv) == 15);
		// Row 0 is the seeded activity 2, whose name was the first row checked above.
		assertDetail(lv, 0, 2);
	}

	@Test
	public void homeSlideshowOpensDetail() {
		HomePageActivity home = home();
		ViewGroup box = home.findViewById(R.id.main_viewpager);
		// The pager is the box's first child once the slideshow has loaded, and two slides are
		// expected.
		waitFor(() -> box.getChildCount() > 0 && ((ViewPager) box.getChildAt(0)).getAdapter().getCount() == 2);
		ViewPager pager = (ViewPager) box.getChildAt(0);
		// Instantiating slide 1 builds its view without scrolling to it; a click on it must start
		// the detail of id 2.
		View slide = (View) pager.getAdapter().instantiateItem(pager, 1);
		slide.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Activity_detail.class.getName(), next.getComponent().getClassName());
		assertEquals(2L, next.getLongExtra("id", 0));
	}

	@Test
	public void homeCategoryButtonsListTheirCategory() {
		HomePageActivity home = home();
		PullToRefreshListView lv = list(tab(home, 0, "fHomepage"), R.id.homepage_listView);
		// Without copies the home list holds the three seeded activities.
		waitFor(() -> count(lv) == 3);
		// Each category button reloads the list with that category only; a category with no
		// activity leaves it empty and shows the empty-data toast.
		home.findViewById(R.id.homepage_ll_103).performClick();
		waitFor(() -> rows(lv).equals(Arrays.asList("三里屯桌游夜")));
		home.findViewById(R.id.homepage_ll_104).performClick();
		waitForToast("暂无数据");
		assertEquals(0, count(lv));
	}

	@Test
	public void homeHeaderOpensFilterSearchAndPublish() {
		copies(1, 20);
		HomePageActivity home = home();
		PullToRefreshListView lv = list(tab(home, 0, "fHomepage"), R.id.homepage_listView);
		waitFor(() -> count(lv) == 15);
		// The answer picks tag 0 of the category group: the list reloads to 15 rows without the
		// first unfiltered row, and paging reaches 22, one fewer than the 23 unfiltered.
		IntentForResult filter = filter(home, R.id.home_goto_all_act_choose);
		shadowOf(home).receiveResult(filter.intent, Activity.RESULT_OK, choose(R.id.category_layout, 0));
		waitFor(() -> count(lv) == 15 && !rows(lv).contains("三里屯桌游夜"));
		toEnd(lv);
		waitFor(() -> count(lv) == 22);
		// assertStarts reads the next started activity, so each header button is checked in turn.
		assertStarts(home, R.id.edt_serach, HuoDongSearchActivity.class);
		assertStarts(home, R.id.i_fabu, HuoDongFaBu.class);
	}

	@Test
	public void cityIsLocatedAndPickedByHand() throws Exception {
		UserApplication app = (UserApplication) RuntimeEnvironment.getApplication();
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
		HomePageActivity home = c.get();
		// The located city reaches the application asynchronously; its code and coordinates are
		// checked once it has arrived.
		waitFor(() -> app.getLocCity().getCode() == 131);
		assertEquals(39.915, app.getLocCity().getLat(), 1e-6);
		assertEquals(116.404, app.getLocCity().getLon(), 1e-6);
		assertEquals("北京市", text(home, R.id.homepage_address));
		home.findViewById(R.id.homepage_ll).performClick();
		// The city dialog shows a loading text first, replaced once the location answers.
		assertEquals("自动定位:加载中...", text(home, R.id.dialog_city_zidong));
		waitFor(() -> text(home, R.id.dialog_city_zidong).equals("自动定位:北京市"));
		home.findViewById(R.id.dialog_city_shoudong).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(BaiduCityActivity.class.getName(), pick.getComponent().getClassName());
		BaiduCityActivity city = open(BaiduCityActivity.class, pick);
		ListView cities = city.findViewById(R.id.city_list);
		// Position 1 of the city list is picked, and the pick finishes the city screen.
		cities.performItemClick(null, 1, 1);
		assertTrue(city.isFinishing());
		// Pausing and resuming the home screen lets it read the picked city, which its address
		// then shows.
		c.pause().resume();
		assertEquals("上海市", text(home, R.id.homepage_address));
		PullToRefreshListView lv = list(tab(home, 0, "fHomepage"), R.id.homepage_listView);
		// A pull reloads the list for the picked city, which has a single activity.
		pull(lv);
		waitFor(() -> rows(lv).equals(Arrays.asList("外滩夜跑")));
		home.findViewById(R.id.homepage_ll).performClick();
		waitFor(() -> text(home, R.id.dialog_city_zidong).equals("自动定位:上海市"));
		// The refresh button in the dialog clears the hand-picked city, so the address goes back
		// to the located one.
		home.findViewById(R.id.dialog_city_flash).performClick();
		assertEquals(null, app.getSdlocCity());
		waitFor(() -> text(home, R.id.homepage_address).equals("北京市"));
		assertEquals("自动定位:北京市", text(home, R.id.dialog_city_zidong));
	}

	@Test
	public void homeIsMadeAgainWhenRecreated() throws Exception {
		located();
		// The slideshow's answer (and those queued behind it) waits until the screen is made again, so the first tabs' replies come after they are gone.
		CountDownLatch gate = new CountDownLatch(1);
		backend.on("common/slideshow/list", r -> {
			gate.await(10, TimeUnit.SECONDS);
			return new ArrayList<Object>();
		});
		// Two more tabs are opened before the recreate, so their requests also wait behind the
		// held slideshow.
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
		tab(c.get(), R.id.homepage_fujin, "fFujin");
		tab(c.get(), R.id.homepage_faxian, "fFaxian");
		HomePageActivity home = c.recreate().get();
		// The gate opens only after the recreate, so the replies reach screens that are already
		// gone.
		gate.countDown();
		PullToRefreshListView lv = list(tab(home, 0, "fHomepage"), R.id.homepage_listView);
		waitFor(() -> count(lv) == 3);
		// No toast may come from replies to the destroyed screen.
		assertEquals(0, ShadowToast.shownToastCount());
		tab(home, R.id.homepage_fujin, "fFujin");
		// Switching to the nearby tab must hide the recreated home fragment.
		assertTrue(home.getFragmentManager().findFragmentByTag("fHomepage").isHidden());
	}

	@Test
	public void searchRowWithoutCoverDropsTheCoverBefore() throws Exception {
		// Activity 1 gets an uploaded cover and activity 2 loses its cover field.
		backend.find("activities", 1).put("apicture", new MessagesTest().upload());
		backend.find("activities", 2).remove("apicture");
		HuoDongSearchActivity search = open(HuoDongSearchActivity.class, null);
		// An empty search lists all seven activities.
		tap(search.findViewById(R.id.btn_search));
		PullToRefreshListView p = search.findViewById(R.id.listSerachHuoDong);
		waitFor(() -> count(p) == 7);
		ListView lv = p.getRefreshableView();
		int h = lv.getHeaderViewsCount();
		// Row 6 is activity 1 with its 7-pixel-wide cover, and that row view is then reused for
		// row 5.
		View row = lv.getAdapter().getView(h + 6, null, lv);
		MessagesTest.shows(row, R.id.adapter_homepage_img, b -> b.getWidth() == 7);
		// Binding row 5, activity 2 without a cover, into the reused view must replace the old
		// cover with the default loading drawable, as the last check shows.
		assertEquals("三里屯桌游夜", text(lv.getAdapter().getView(h + 5, row, lv), R.id.adapter_homepage_name));
		assertEquals(R.drawable.defaut_loading, shadowOf(((ImageView) row.findViewById(R.id.adapter_homepage_img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFindsPagesAndOpensDetail() throws Exception {
		copies(1, 20);
		HuoDongSearchActivity search = open(HuoDongSearchActivity.class, null);
		((EditText) search.findViewById(R.id.serachtext)).setText("香山");
		tap(search.findViewById(R.id.btn_search));
		PullToRefreshListView lv = search.findViewById(R.id.listSerachHuoDong);
		// The search matches the original activity 1 and its 20 copies, 21 rows, of which the
		// first page shows 15.
		waitFor(() -> count(lv) == 15);
		// After a refresh with paging pending keeps 15, a first failing try at the end is followed
		// by one that loads the remaining 6.
		refreshWhilePaging(lv);
		toEndFailingOnce(lv);
		waitFor(() -> count(lv) == 21);
		assertTrue(rows(lv, R.id.adapter_homepage_name).contains("香山徒步"));
		// Row 20, the last row, opens activity 1.
		assertDetail(lv, 20, 1);
		// A pull made between down() and up(t) must still leave the list not refreshing.
		int t = down();
		lv.setRefreshing(false);
		pull(lv);
		up(t);
		assertFalse(lv.isRefreshing());
	}

	@Test
	public void discoverListsFiltersPagesAndPublishes() throws Exception {
		copies(1, 20);
		HomePageActivity home = home();
		Fragment f = tab(home, R.id.homepage_faxian, "fFaxian");
		PullToRefreshListView lv = list(f, R.id.faxian_list);
		// Twenty copies of activity 1 give 23 rows, paged as 15 plus 8.
		waitFor(() -> count(lv) == 15);
		toEnd(lv);
		waitFor(() -> count(lv) == 23);
		// A pull followed at once by a scroll to the end leaves the refreshed first page of 15.
		pull(lv);
		toEnd(lv);
		waitFor(() -> count(lv) == 15);
		IntentForResult filter = filter(home, R.id.tv_title_left);
		// Tag 2 of the category group narrows the list to one activity.
		shadowOf(home).receiveResult(filter.intent, Activity.RESULT_OK, choose(R.id.category_layout, 2));
		waitFor(() -> rows(lv).equals(Arrays.asList("三里屯桌游夜")));
		assertStarts(home, R.id.tv_title_right, HuoDongFaBu.class);
	}

	@Test
	public void nearbyActivitiesPageAndPeopleOpenTheirPage() throws Exception {
		// Twenty copies of activity 2 make the nearby activity list 23 rows.
		copies(2, 20);
		HomePageActivity home = home();
		tab(home, R.id.homepage_fujin, "fFujin");
		Fragment f = home.getFragmentManager().findFragmentById(R.id.fragment_fujin);
		PullToRefreshListView acts = list(f, R.id.fujindehuodong_list);
		waitFor(() -> count(acts) == 15);
		// The first try at the end fails, and the next one adds the last 8.
		toEndFailingOnce(acts);
		waitFor(() -> count(acts) == 23);
		pull(acts);
		toEnd(acts);
		waitFor(() -> count(acts) == 15);
		home.findViewById(R.id.fujin_fujinderen).performClick();
		// The people list fragment is added by the click, so it is awaited before use.
		waitFor(() -> home.getFragmentManager().findFragmentById(R.id.listview) != null);
		PullToRefreshListView people = list(f, R.id.listview);
		// Four seeded users are listed in this order; the row at index 2 opens the page of user 2.
		waitFor(() -> rows(people, R.id.adapter_fujin_name).equals(Arrays.asList("络络官方", "小红", "小明", "小美")));
		ListView inner = people.getRefreshableView();
		inner.performItemClick(null, inner.getHeaderViewsCount() + 2, 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Activity_user.class.getName(), next.getComponent().getClassName());
		assertEquals(2L, next.getLongExtra("id", 0));
		// Twelve copies of user 2 make 16 people: a first page of 15 and a second page of 1.
		for (int i = 0; i < 12; i++)
			backend.insert("users", (JSONObject) backend.find("users", 2).clone());
		pull(people);
		waitFor(() -> count(people) == 15);
		refreshWhilePaging(people);
		toEnd(people);
		waitFor(() -> count(people) == 16);
	}

	@Test
	public void moreActOpensFilterAtOnceAndLists() throws Exception {
		copies(2, 20);
		located();
		MoreActActivity more = open(MoreActActivity.class, null);
		IntentForResult filter = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(MoreConditionActivity.class.getName(), filter.intent.getComponent().getClassName());
		PullToRefreshListView lv = more.findViewById(R.id.mroe_lv);
		waitFor(() -> count(lv) == 15);
		refreshWhilePaging(lv);
		toEnd(lv);
		waitFor(() -> count(lv) == 23);
		shadowOf(more).receiveResult(filter.intent, Activity.RESULT_OK, choose(R.id.span_layout, 0));
		waitFor(() -> rows(lv).equals(Arrays.asList("香山徒步")));
	}

	// ---- helpers ----

	/** A refresh and a scroll to the end while it is pending: the refresh's first page alone is shown. */
	static void refreshWhilePaging(PullToRefreshListView lv) throws Exception {
		// setRefreshing(false) puts the list into its refreshing state without scrolling to the
		// header, so the scroll to the end comes while the pull's load is still pending.
		lv.setRefreshing(false);
		pull(lv);
		toEnd(lv);
		waitFor(() -> !lv.isRefreshing());
		// Fifteen is the page size; a second page appended after the refresh would raise the
		// count.
		assertEquals(15, count(lv));
	}

	/** The home screen, once the location stand-in's position has reached the application. */
	static HomePageActivity home() {
		located();
		return open(HomePageActivity.class, null);
	}

	static UserApplication located() {
		UserApplication app = (UserApplication) RuntimeEnvironment.getApplication();
		// The wait ends once the application's located city has a name.
		waitFor(() -> app.getLocCity().getCity() != null);
		return app;
	}

	/** Taps the tab (0: the home tab already shown) and gives its fragment. */
	static Fragment tab(HomePageActivity home, int tab, String tag) {
		if (tab != 0)
			home.findViewById(tab).performClick();
		// The fragment is awaited because the tab's fragment transaction commits after the click
		// returns.
		waitFor(() -> home.getFragmentManager().findFragmentByTag(tag) != null);
		return home.getFragmentManager().findFragmentByTag(tag);
	}

	/** Taps the view that opens the filter screen and gives the request it started. */
	static IntentForResult filter(Activity a, int id) {
		a.findViewById(id).performClick();
		// Reading the request consumes it, so a later call finds the next one.
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MoreConditionActivity.class.getName(), r.intent.getComponent().getClassName());
		return r;
	}

	/** Taps the tags (pairs of tag group id and tag index) on the filter screen and gives its answer. */
	static Intent choose(int... tags) {
		MoreConditionActivity mc = open(MoreConditionActivity.class, null);
		// The loop steps by two to read each pair; an odd-length array fails with an index error
		// on its last id. Example: choose(R.id.category_layout, 2) taps child 2 of that group.
		for (int i = 0; i < tags.length; i += 2)
			((ViewGroup) mc.findViewById(tags[i])).getChildAt(tags[i + 1]).performClick();
		// The title's right button confirms; the screen must have set RESULT_OK, and its result
		// intent becomes the answer passed back to the caller.
		tap(mc.findViewById(R.id.tv_title_right));
		assertEquals(Activity.RESULT_OK, shadowOf(mc).getResultCode());
		return shadowOf(mc).getResultIntent();
	}

	static void assertStarts(Activity a, int id, Class<?> cls) {
		a.findViewById(id).performClick();
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the row and checks that the detail of that activity opens. */
	static void assertDetail(PullToRefreshListView lv, int row, long id) {
		ListView inner = lv.getRefreshableView();
		// The adapter position counts header views, so row 0 sits at getHeaderViewsCount().
		int p = inner.getHeaderViewsCount() + row;
		inner.performItemClick(null, p, inner.getItemIdAtPosition(p));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Activity_detail.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getLongExtra("id", 0));
	}

	/** Adds n copies of a seeded activity (new ids), so lists have more than one page. */
	void copies(int id, int n) {
		JSONObject a = backend.find("activities", id);
		for (int i = 0; i < n; i++) {
			// Each copy gets the source name with i appended, so 20 copies are suffixed 0 to 19;
			// insert gives each one a new id.
			JSONObject c = (JSONObject) a.clone();
			c.put("activityname", a.getString("activityname") + i);
			backend.insert("activities", c);
		}
	}

	static PullToRefreshListView list(Fragment f, int id) {
		// The list fragment is looked up in f's own manager, and its PullToRefreshListView is
		// returned.
		return ((PullToRefreshListFragment) f.getFragmentManager().findFragmentById(id)).getPullToRefreshListView();
	}

	/** How many rows the list holds (header rows left out). */
	static int count(PullToRefreshListView lv) {
		ListView inner = lv.getRefreshableView();
		// The loading views of PullToRefreshListView count as header and footer, so they are
		// subtracted: with one of each, 17 items mean 15 rows.
		return inner.getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount();
	}

	static List<String> rows(PullToRefreshListView lv) {
		return rows(lv, R.id.i_hd_name);
	}

	/** The text of the view in each row of the list (header rows left out). */
	static List<String> rows(PullToRefreshListView lv, int textId) {
		ListView inner = lv.getRefreshableView();
		ListAdapter a = inner.getAdapter();
		List<String> l = new ArrayList<String>();
		// With no adapter the result is empty. Each row view is built fresh with no convert view,
		// so no shown row is rebound.
		for (int i = inner.getHeaderViewsCount(); a != null && i < a.getCount() - inner.getFooterViewsCount(); i++)
			l.add(((TextView) a.getView(i, null, inner).findViewById(textId)).getText().toString());
		return l;
	}

	/** A pull-down: hands the list to its refresh listener, as a release past the threshold does. */
	@SuppressWarnings("unchecked")
	static void pull(PullToRefreshListView lv) throws Exception {
		// The listener field is private in PullToRefreshBase, so it is read by reflection; with no
		// listener set, the read value is null and the call throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) f.get(lv)).onRefresh(lv);
	}
}
