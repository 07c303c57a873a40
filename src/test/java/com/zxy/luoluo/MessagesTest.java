/*
 * Robolectric tests drive the message tab, the activity and system message screens, and the
 * received-favour screen. They seed or read the fixture backend's db tables directly, log in where
 * needed and open a screen. Each test then waits until the screen's pull-to-refresh list holds the
 * expected number of data rows and inspects rows it builds through the adapter's getView. The list
 * and shows helpers wrap those waits, and upload stores a real PNG so an image row has something
 * to load. Paging tests combine toEnd, toEndFailingOnce, pullDown and network from the fixture to
 * scroll, refresh and switch connectivity.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.luoluo.activity.activity.Activity_user;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.activity.middle.HuoDongXiaoXiActivity;
import com.zxy.luoluo.activity.middle.ShouHuoHaoGanActivity;
import com.zxy.luoluo.activity.middle.XiTongXiaoXiActivity;
import com.zxy.luoluo.activity.middle.XiaoXiDetaildeActivity;
import com.zxy.luoluo.utils.HttpApi;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The messages tab, activity and system messages, received favours. */
public class MessagesTest extends AppFixture {

	/** The list of a screen, once it holds n rows (the pull header counts as row 0). */
	static ListView list(Activity a, int id, int n) {
		// The pull widget wraps a plain ListView; the count checks below work on that inner list,
		// whose adapter also counts the pull header.
		ListView l = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// Header and footer views are subtracted so n counts data rows only: one message plus the
		// pull header gives a count of 2, minus 1 header, so 1.
		waitFor(() -> l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == n);
		return l;
	}

	/** Waits until the ImageView shows a bitmap that a loader put there and that is the picture looked for. */
	static void shows(View v, int id, Predicate<Bitmap> picture) {
		ImageView img = v.findViewById(id);
		// The && keeps the cast and bitmap test from running until the drawable really is a
		// BitmapDrawable, so placeholder resources of other types just keep the wait going.
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable && picture.test(((BitmapDrawable) img.getDrawable()).getBitmap()));
	}

	/** Stores a 7x5 picture in the backend as an upload and gives its path. */
	String upload() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 7x5 RGB image encoded as PNG; its width of 7 is how later assertions recognise
		// this picture once the app has loaded it.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		URLConnection c = new URL(HttpApi.IMG + "api/upload").openConnection();
		c.setDoOutput(true);
		// The boundary b must match the delimiters written below: --b opens the single part and
		// --b-- closes the body.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		OutputStream o = c.getOutputStream();
		// Multipart needs CRLF line ends and a blank line between the part headers and the bytes;
		// the field name is file.
		o.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"m.png\"\r\n\r\n".getBytes());
		o.write(png.toByteArray());
		o.write("\r\n--b--\r\n".getBytes());
		// Reading the response sends the request; the reply is a JSON array whose first string is
		// the stored path, used later as a message's syimages.
		return JSON.parseArray(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString(0);
	}

	@Test
	public void messagesTabRowsOpenTheirScreens() {
		login("13800000002", "123456");
		HomePageActivity home = open(HomePageActivity.class, null);
		home.findViewById(R.id.homepage_xiaoxi).performClick();
		// The tab content appears only after the click, so the first row must exist before any row
		// is clicked.
		waitFor(() -> home.findViewById(R.id.homepage_xiaoxi_huodongxiaoxi) != null);
		int[] rows = { R.id.homepage_xiaoxi_huodongxiaoxi, R.id.homepage_xiaoxi_xitongxiaoxi, R.id.homepage_xiaoxi_shouhuohaogan };
		Class<?>[] screens = { HuoDongXiaoXiActivity.class, XiTongXiaoXiActivity.class, ShouHuoHaoGanActivity.class };
		// Drains every activity start queued so far, so each next() in the loop below returns only
		// what that row's click started.
		while (next() != null)
			;
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i].
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void activityMessagesShowMineWithThisYearsDateAndTheDefaultPicture() {
		// The third seeded message gets the current time, so its date falls in this year and the
		// row shows it as MM月dd日 without a year.
		JSONObject m = backend.db.getJSONArray("messages").getJSONObject(2);
		// Stored in seconds; the assertion below multiplies it by 1000 to match what the row
		// shows.
		m.put("sytime", System.currentTimeMillis() / 1000);
		login("13800000002", "123456");
		ListView l = list(open(HuoDongXiaoXiActivity.class, null), R.id.homepage_xitongxiaoxi_listView, 1);
		// Position 1, because position 0 is the pull header.
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("新的报名", text(row, R.id.sMessage_title));
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(m.getLongValue("sytime") * 1000)), text(row, R.id.sMessage_time));
		assertEquals(m.getString("sycontent"), text(row, R.id.sMessage_content));
		// With no picture of its own the row shows the system_img resource; Robolectric's shadow
		// bitmap description names the resource it was decoded from.
		shows(row, R.id.sMessage_img, b -> shadowOf(b).getDescription().contains("drawable/system_img"));
	}

	@Test
	public void systemMessageRowShowsTheYearAndCutTextAndOpensTheWholeMessage() throws Exception {
		// 34 characters (three runs of ten, then four); the row must show only the first 30 and
		// the detail all 34.
		String whole = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十甲乙丙丁";
		JSONObject m = new JSONObject();
		m.put("id", 9);
		m.put("state", 1);
		m.put("syTitle", "旧消息");
		// Wrapped in a paragraph tag, so the row and detail must render the HTML; the assertions
		// compare plain text.
		m.put("sycontent", "<p>" + whole + "</p>");
		m.put("syimages", upload());
		// A fixed time outside the current year; the row then includes the year, expected below as
		// 2020年09月13日.
		m.put("sytime", 1600000000L);
		backend.db.getJSONArray("messages").add(m);
		XiTongXiaoXiActivity a = open(XiTongXiaoXiActivity.class, null);
		// Three rows, the added message among them; it comes first, at position 1.
		ListView l = list(a, R.id.homepage_xitongxiaoxi_listView, 3);
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("旧消息", text(row, R.id.sMessage_title));
		assertEquals("2020年09月13日", text(row, R.id.sMessage_time));
		assertEquals(whole.substring(0, 30), text(row, R.id.sMessage_content));
		shows(row, R.id.sMessage_img, b -> b.getWidth() == 7);

		// The position and id 9 match the added message, whose id the detail screen receives.
		l.performItemClick(row, 1, 9);
		XiaoXiDetaildeActivity d = open(XiaoXiDetaildeActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("旧消息", text(d.getWindow().getDecorView(), R.id.xiaoxi_title));
		// trim, because the text rendered from the HTML content may carry surrounding whitespace.
		assertEquals(whole, text(d.getWindow().getDecorView(), R.id.xiaoxi_content).trim());
		shows(d.getWindow().getDecorView(), R.id.xiaoxi_img, b -> b.getWidth() == 7);
	}

	@Test
	public void receivedFavourIsGivenBackOnceAndOpensTheUser() {
		// User 4 favours user 2, the user logged in below, so user 2's received list gets one more
		// row.
		backend.insert("favours", JSON.parseObject("{\"userid\":4,\"findid\":2}"));
		login("13800000002", "123456");
		ListView l = list(open(ShouHuoHaoGanActivity.class, null), R.id.homepage_shouhuohaogan_listView, 2);
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("小红", text(row, R.id.adapter_haogan_name));
		ImageView heart = row.findViewById(R.id.adapter_haogan_xin);
		// The empty heart, weixuanzhong, shows before the favour is given back.
		assertEquals(R.drawable.weixuanzhong, shadowOf(heart.getDrawable()).getCreatedFromResId());
		heart.performClick();
		waitForToast("好感度添加成功");
		assertEquals(R.drawable.xuanzhong, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertFalse(heart.isEnabled());
		// Giving back stores a favour from user 2 to the row's user, 3.
		assertTrue(backend.db.getJSONArray("favours").toString().contains("\"userid\":2,\"findid\":3"));
		// The row is reused for the other user, whose heart can be tapped, then for the favoured one again.
		assertTrue(l.getAdapter().getView(2, row, l).findViewById(R.id.adapter_haogan_xin).isEnabled());
		// Rebinding position 1 into the same view must bring the filled heart back, so the
		// given-back state is kept per row and not only in the view.
		l.getAdapter().getView(1, row, l);
		assertEquals(R.drawable.xuanzhong, shadowOf(heart.getDrawable()).getCreatedFromResId());

		// A new screen reloads from the backend, which now holds the favour given back, so its
		// heart starts filled.
		ListView again = list(open(ShouHuoHaoGanActivity.class, null), R.id.homepage_shouhuohaogan_listView, 2);
		Drawable filled = ((ImageView) again.getAdapter().getView(1, null, again).findViewById(R.id.adapter_haogan_xin)).getDrawable();
		assertEquals(R.drawable.xuanzhong, shadowOf(filled).getCreatedFromResId());
		// A row made for the other user and reused for the favoured one favours nobody on a tap.
		View reused = again.getAdapter().getView(1, again.getAdapter().getView(2, null, again), again);
		// performClick returns false when no click listener is set, so the reused row's heart has
		// none.
		assertFalse(reused.findViewById(R.id.adapter_haogan_xin).performClick());
		// Row id 3 must reach the user screen as its id extra.
		again.performItemClick(null, 1, 3);
		Intent user = next();
		assertEquals(Activity_user.class.getName(), user.getComponent().getClassName());
		assertEquals(3, user.getLongExtra("id", 0));
	}

	@Test
	public void receivedFavoursArePagedAndARefreshStartsAgain() {
		// Fifteen more users, ids 100 to 114, each favouring user 2; with the one already seeded
		// that makes 16.
		for (int i = 0; i < 15; i++) {
			backend.db.getJSONArray("users").add(JSON.parseObject("{\"id\":" + (100 + i) + ",\"nameNick\":\"u" + i + "\"}"));
			backend.db.getJSONArray("favours").add(JSON.parseObject("{\"id\":" + (100 + i) + ",\"userid\":" + (100 + i) + ",\"findid\":2}"));
		}
		login("13800000002", "123456");
		ShouHuoHaoGanActivity a = open(ShouHuoHaoGanActivity.class, null);
		PullToRefreshListView lv = a.findViewById(R.id.homepage_shouhuohaogan_listView);
		// The first page holds 15 of the 16 favours.
		list(a, R.id.homepage_shouhuohaogan_listView, 15);
		// Without network the next page fails and is the one asked for again; a failed pull ends too.
		toEndFailingOnce(lv);
		// Once the retried page loads, all 16 show.
		list(a, R.id.homepage_shouhuohaogan_listView, 16);
		// Each pull, online or offline, drops the list back to the first page of 15.
		for (boolean up : new boolean[] { true, false }) {
			network(up);
			pullDown(lv);
			waitFor(() -> !lv.isRefreshing());
			list(a, R.id.homepage_shouhuohaogan_listView, 15);
		}
	}

	/** Adds 16 messages of the state for everyone, the newest with no title and no text. */
	void sixteen(int state) {
		// Fifteen messages titled m0 to m14 with text c, then one with empty title and text; all
		// share one sytime, so only insertion order separates them.
		for (int i = 0; i < 16; i++)
			backend.insert("messages", JSON.parseObject("{\"userid\":0,\"state\":" + state + ",\"syTitle\":\"" + (i < 15 ? "m" + i : "")
					+ "\",\"sycontent\":\"" + (i < 15 ? "c" : "") + "\",\"syimages\":\"\",\"sytime\":1600000000}"));
	}

	@Test
	public void messagesArePagedAndAReturnLoadsTheFirstPageAgain() {
		int id = R.id.homepage_xitongxiaoxi_listView;
		Class<?>[] screens = { XiTongXiaoXiActivity.class, HuoDongXiaoXiActivity.class };
		for (int state = 1; state <= 2; state++) {
			sixteen(state);
			// System messages show the 2 already present plus these 16, so 18; activity messages
			// show only the 16.
			int all = state == 1 ? 18 : 16;
			// Built with a controller so pause and resume can be driven below.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screens[state - 1].asSubclass(Activity.class)).setup();
			PullToRefreshListView lv = c.get().findViewById(id);
			ListView l = list(c.get(), id, 15);
			// Position 2 holds m14, the second newest, so the list runs newest first.
			View row = l.getAdapter().getView(2, null, l);
			assertEquals("m14", text(row, R.id.sMessage_title));
			// Rebinding the same view to the empty message must clear title and text, not leave
			// m14's values.
			l.getAdapter().getView(1, row, l);
			assertEquals("", text(row, R.id.sMessage_title));
			assertEquals("", text(row, R.id.sMessage_content));
			toEnd(lv);
			list(c.get(), id, all);
			// Pausing and resuming reloads the first page, so the list is back to 15 until paged
			// again.
			c.pause().resume();
			list(c.get(), id, 15);
			toEnd(lv);
			list(c.get(), id, all);
		}
	}

	@Test
	public void aRefreshStartsPagingAgainAndEndsWhenTheServerCannotBeReached() {
		int id = R.id.homepage_xitongxiaoxi_listView;
		sixteen(1);
		// Both screens are opened; the activity message screen is used only for the offline pull
		// at the end.
		Activity s = open(XiTongXiaoXiActivity.class, null), h = open(HuoDongXiaoXiActivity.class, null);
		PullToRefreshListView lv = s.findViewById(id);
		list(s, id, 15);
		toEnd(lv);
		list(s, id, 18);
		// A pull-down restarts paging at the first page.
		pullDown(lv);
		list(s, id, 15);
		toEndFailingOnce(lv);
		list(s, id, 18);
		// With the backend stopped, each pull must still start refreshing and then end.
		backend.stop();
		for (Activity a : new Activity[] { s, h }) {
			PullToRefreshListView p = a.findViewById(id);
			pullDown(p);
			// Refreshing right after the pull shows that it began before the request failed.
			assertTrue(p.isRefreshing());
			waitFor(() -> !p.isRefreshing());
		}
	}
}
