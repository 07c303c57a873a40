/*
 * Replaces the list answers with handlers made by `answer`. Each handler serves 20 made-up
 * activities in pages of 15 and records every request's parameters. The tests then check which
 * page numbers, resets and filter fields the screens sent. Scrolling, pulling and choosing a
 * filter drive the requests, and `waitFor` holds until the recorded list or the row count reaches
 * the expected state. Screen helpers come from `FindingTest`.
 */
package com.zxy.luoluo;

import static com.zxy.luoluo.FindingTest.choose;
import static com.zxy.luoluo.FindingTest.count;
import static com.zxy.luoluo.FindingTest.home;
import static com.zxy.luoluo.FindingTest.located;
import static com.zxy.luoluo.FindingTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.activity.middle.HuoDongSearchActivity;
import com.zxy.luoluo.activity.middle.MoreActActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.BackendServer;

/** The list paging flags, and the filter fields left out when blank (the requests as sent). */
public class FindingRulesTest extends AppFixture {

	@Test
	public void homePagingStopsAtTheLastPageAndRestartsForACategory() {
		List<Map<String, String>> sent = answer("huodong/list", "array", "page", "name");
		HomePageActivity home = home();
		PullToRefreshListView lv = FindingTest.list(tab(home, 0, "fHomepage"), R.id.homepage_listView);
		// With 20 items at 15 a page, page 1 gives 15 rows and page 2 adds the last 5.
		waitFor(() -> count(lv) == 15);
		toEnd(lv);
		waitFor(() -> count(lv) == 20);
		// Scrolling again after the last page must not ask for page 3, as the loop at the end
		// checks.
		toEnd(lv);
		home.findViewById(R.id.homepage_ll_101).performClick();
		// A category tap starts again at page 1 with `categoryId` 1. Both are awaited together, so
		// the old rows are not mistaken for the new list.
		waitFor(() -> count(lv) == 15 && "1".equals(last(sent).get("categoryId")));
		toEnd(lv);
		waitFor(() -> count(lv) == 20);
		assertEquals("2", last(sent).get("page"));
		assertEquals("1", last(sent).get("categoryId"));
		for (Map<String, String> p : sent)
			assertFalse(p.get("page").equals("3"));
	}

	@Test
	public void homeAsksAgainForAPageThatFailed() {
		answer("huodong/list", "array", "page", "name");
		HomePageActivity home = home();
		PullToRefreshListView lv = FindingTest.list(tab(home, 0, "fHomepage"), R.id.homepage_listView);
		// The second round runs after a category tap, so a retry is checked both before and after
		// a restart.
		for (int i = 0; i < 2; i++) {
			if (i == 1)
				home.findViewById(R.id.homepage_ll_101).performClick();
			waitFor(() -> count(lv) == 15);
			String error = "网络不好" + i;
			// Each round's failure text is different, so `waitForToast` cannot match the previous
			// round's toast.
			backend.on("huodong/list", r -> BackendServer.fail(error));
			toEnd(lv);
			waitForToast(error);
			List<Map<String, String>> sent = answer("huodong/list", "array", "page", "name");
			toEnd(lv);
			waitFor(() -> count(lv) == 20);
			// The failed page is asked for again as page 2; the failure did not move the page
			// count on.
			assertEquals("2", last(sent).get("page"));
		}
	}

	@Test
	public void searchPagingRestartsForANewSearch() {
		List<Map<String, String>> sent = answer("activi/search_list", "arrays", "pager", "activityname");
		HuoDongSearchActivity search = open(HuoDongSearchActivity.class, null);
		PullToRefreshListView lv = search.findViewById(R.id.listSerachHuoDong);
		tap(search.findViewById(R.id.btn_search));
		waitFor(() -> count(lv) == 15);
		toEnd(lv);
		waitFor(() -> count(lv) == 20);
		((EditText) search.findViewById(R.id.serachtext)).setText("夜");
		tap(search.findViewById(R.id.btn_search));
		// A new search with "夜" sends `pager` 1 again; the next scroll then asks for page 2.
		waitFor(() -> count(lv) == 15 && "夜".equals(last(sent).get("search")));
		assertEquals("1", last(sent).get("pager"));
		toEnd(lv);
		waitFor(() -> count(lv) == 20);
		assertEquals("2", last(sent).get("pager"));
	}

	@Test
	public void aFailedRefreshGoesOnAfterThePagesShown() throws Exception {
		answer("huodong/list", "array", "page", "name");
		PullToRefreshListView lv = FindingTest.list(tab(home(), R.id.homepage_faxian, "fFaxian"), R.id.faxian_list);
		waitFor(() -> count(lv) == 15);
		toEnd(lv);
		waitFor(() -> count(lv) == 20);
		int t = down();
		// The refresh fails while the network is down, and the two pages already shown stay.
		FindingTest.pull(lv);
		up(t);
		List<Map<String, String>> sent = answer("huodong/list", "array", "page", "name");
		toEnd(lv);
		waitFor(() -> sent.size() == 1);
		// The new recorder sees only the next scroll's request, which goes on with page 3 after
		// the pages shown.
		assertEquals("3", sent.get(0).get("page"));
	}

	@Test
	public void blankFilterFieldsAreLeftOut() {
		List<Map<String, String>> sent = answer("huodong/list", "array", "page", "name");
		located();
		MoreActActivity more = open(MoreActActivity.class, null);
		IntentForResult filter = shadowOf(more).getNextStartedActivityForResult();
		waitFor(() -> sent.size() > 0);
		// The first request, sent before any filter is chosen, has no `span`.
		assertFalse(sent.get(0).containsKey("span"));
		// 户外 chosen and chosen again (cleared), then 官方
		shadowOf(more).receiveResult(filter.intent, Activity.RESULT_OK, choose(R.id.category_layout, 0, R.id.category_layout, 0, R.id.span_layout, 0));
		waitFor(() -> last(sent).containsKey("span"));
		for (Map<String, String> p : sent)
			for (String k : new String[] { "categoryId", "area", "days", "time" })
				assertFalse(k, p.containsKey(k));
		// Choosing the same category twice clears it, so no request ever carries `categoryId`,
		// `area`, `days` or `time`, while `span` is 1.
		assertEquals("1", last(sent).get("span"));
		assertEquals("131", last(sent).get("baiduCode"));
		assertEquals("15", last(sent).get("limit"));
	}

	/** Answers the list path with 20 made-up activities, 15 a page, and keeps what each request sent. */
	List<Map<String, String>> answer(String path, String key, String page, String name) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 1; i <= 20; i++) {
			JSONObject a = new JSONObject();
			a.put("id", i);
			a.put(name, "活动" + i);
			a.put("span", "");
			items.add(a);
		}
		List<Map<String, String>> sent = new CopyOnWriteArrayList<Map<String, String>>();
		backend.on(path, r -> {
			sent.add(new HashMap<String, String>(r.params));
			return BackendServer.page(items, key, r.i(page, 1), 15);
		});
		return sent;
	}

	/**
	 * Returns an empty map when nothing has been sent yet, so `waitFor` conditions can call `get`
	 * on it before the first request.
	 */
	static Map<String, String> last(List<Map<String, String>> sent) {
		return sent.isEmpty() ? new HashMap<String, String>() : sent.get(sent.size() - 1);
	}
}
