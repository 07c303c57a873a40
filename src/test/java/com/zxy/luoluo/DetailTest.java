/*
 * Opens an activity's detail the way its lists do, through `ActivityUtil`, whose intent is read
 * from the application. Each test waits until the content layout is visible, taps one of the
 * detail's actions with `tap`, and opens the screen that action started. It then checks what that
 * screen shows and what rows the backend's tables gained. Each test first edits the backend data
 * with `backend.find` and `backend.table` so that the screen has a known case to show.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.activity.activity.Activity_detail;
import com.zxy.luoluo.activity.activity.Activity_imageBrower;
import com.zxy.luoluo.activity.activity.Activity_user;
import com.zxy.luoluo.activity.activity.EWeimaActivity;
import com.zxy.luoluo.activity.activity.JoinListActivity;
import com.zxy.luoluo.activity.activity.YiBaoMingDeRenActivity;
import com.zxy.luoluo.activity.middle.CgHuoDongActivity;
import com.zxy.luoluo.activity.middle.JuBaoNewActivity;
import com.zxy.luoluo.activity.middle.ZhuBangInfoActivity;
import com.zxy.luoluo.utils.HttpApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The activity detail and the screens it leads to. */
public class DetailTest extends AppFixture {

	/** The screen the activity started, by itself or through ActivityUtil (the application). */
	static Intent next(Activity a) {
		// `getNextStartedActivity` consumes the intent, so each started screen is read once. The
		// activity's own shadow is tried first, then the application's; a null activity checks
		// only the application.
		Intent i = a == null ? null : shadowOf(a).getNextStartedActivity();
		return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the detail as the lists do (ActivityUtil.startActivity_detail) once it has loaded. */
	static Activity_detail detail(long id) {
		ActivityUtil.startActivity_detail(id);
		Activity_detail d = open(Activity_detail.class, next(null));
		// The content layout turns visible only once the detail answer has been shown, so tests
		// after this see filled views.
		waitFor(() -> d.findViewById(R.id.detail_ll_content).getVisibility() == View.VISIBLE);
		return d;
	}

	/** Follows one of the detail's actions to the screen it opens. */
	static <T extends Activity> T follow(long id, int action, Class<T> cls) {
		Activity_detail d = detail(id);
		// `tap` sleeps past xUtils' 300 ms click window, so a detail action fires even right after
		// an earlier click.
		tap(d.findViewById(action));
		Intent i = next(d);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	@Test
	public void detailShowsTheActivityAndItsPictures() {
		// Read as seconds, 2222164800 is 2040-06-01 12:00 UTC, which is the end date the time line
		// must show.
		backend.find("activities", 1).put("outtime", 2222164800L);
		Activity_detail d = detail(1);
		assertEquals("香山徒步", text(d, R.id.detail_name));
		assertTrue(text(d, R.id.detail_time).startsWith("开始:"));
		assertTrue(text(d, R.id.detail_time).contains("截止:2040-06-01"));
		assertEquals("地点:香山公园", text(d, R.id.detail_place));
		assertEquals("限制人数(30)已报人数(0)", text(d, R.id.detail_number));
		assertEquals("成人:0元  女士:0元  儿童:0元", text(d, R.id.detail_fee));
		assertEquals("一起登香山，看北京城。", text(d, R.id.detail_content).trim());
		assertEquals("主办方:13800000001", text(d, R.id.detail_sponsor));
		assertEquals("成功举办的活动(1)", text(d, R.id.detail_chenggong));
		// `startsWith` is used because the image loader's key for a view may hold more after the
		// URI.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) d.findViewById(R.id.detail_cover)).startsWith(HttpApi.IMG + "upload/a1.jpg"));
		LinearLayout imgs = d.findViewById(R.id.detail_ll_imgs);
		assertEquals(3, imgs.getChildCount());
		// Tapping the second of the three pictures opens the browser at position 2 of 3, with the
		// full URL list passed in `urls`.
		imgs.getChildAt(1).performClick();
		Activity_imageBrower b = open(Activity_imageBrower.class, next(d));
		assertEquals("2/3", text(b, R.id.title));
		assertEquals(HttpApi.IMG + "upload/a1b.jpg", b.getIntent().getStringArrayExtra("urls")[1]);
	}

	@Test
	public void signedUpPeopleArePagedGiveAFavourOnceAndOpenTheirPage() {
		// Adds 16 users, ids 10 to 25, each signed up to activity 1, so the list needs a first
		// page of 15 and a second page with 1 more.
		for (int i = 10; i < 26; i++) {
			JSONObject u = new JSONObject(), b = new JSONObject();
			u.put("id", i);
			u.put("nameNick", "用户" + i);
			backend.table("users").add(u);
			b.put("userid", i);
			b.put("activityid", 1);
			b.put("oldboy", 1);
			backend.table("signups").add(b);
		}
		login("13800000002", "123456");
		YiBaoMingDeRenActivity a = follow(1, R.id.detail_yibaoming, YiBaoMingDeRenActivity.class);
		PullToRefreshListView lv = a.findViewById(R.id.yibaomin_listView);
		ListView list = lv.getRefreshableView();
		// Adapter counts include the list's header and footer views, so these are added to the
		// expected row count.
		waitFor(() -> list.getAdapter().getCount() == 15 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		toEnd(lv);
		waitFor(() -> list.getAdapter().getCount() == 16 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		int first = list.getHeaderViewsCount();
		assertEquals("用户10", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.adapter_fujin_name)).getText().toString());
		View row = list.getAdapter().getView(first, null, list);
		ImageView heart = row.findViewById(R.id.adapter_shoucang);
		int favours = backend.table("favours").size();
		heart.performClick();
		waitForToast("好感度添加成功");
		// After a favour the heart is disabled and the backend stores one more favour row.
		assertFalse(heart.isEnabled());
		assertEquals(favours + 1, backend.table("favours").size());
		// The favoured row's view is reused for the next person, whose heart must be enabled
		// again, so recycled views do not keep another row's state.
		list.getAdapter().getView(first + 1, row, list);
		assertTrue(heart.isEnabled());
		// Drawn again for the favoured person, the heart carries tag "1" and has no click
		// listener, so no second favour can be sent.
		list.getAdapter().getView(first, row, list);
		assertEquals("1", heart.getTag());
		assertFalse(heart.hasOnClickListeners());
		// Position `first` + 15 is the 16th person, the one loaded by the second page, user 25.
		list.performItemClick(null, first + 15, 0);
		Intent user = next(a);
		assertEquals(Activity_user.class.getName(), user.getComponent().getClassName());
		assertEquals(25, user.getLongExtra("id", 0));
		// Pulls the list far past its top, the same gesture as `pullDown`. The refresh then shows
		// just the first page of 15 again.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } })
			lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		waitFor(() -> list.getAdapter().getCount() == 15 + list.getHeaderViewsCount() + list.getFooterViewsCount());
	}

	@Test
	public void joinListShowsEachSignUpAndTheTotal() {
		// Signup 1 gains insurance details and a bare signup with only user and activity is added,
		// so the list has one row with insurance and one without.
		JSONObject b = backend.find("signups", 1);
		b.put("insure", "110101199001011234");
		b.put("insurename", "红爸");
		JSONObject bare = new JSONObject();
		bare.put("userid", 2);
		bare.put("activityid", 2);
		backend.table("signups").add(bare);
		JoinListActivity a = follow(2, R.id.detail_joinlist, JoinListActivity.class);
		waitFor(() -> text(a, R.id.title).equals("限制人数(12)已报人数(2)"));
		ListView lv = a.findViewById(R.id.join_lv);
		// Row 0 is drawn into the view made for row 1, so the insurance row must become visible
		// again on a reused view.
		View row = lv.getAdapter().getView(0, lv.getAdapter().getView(1, null, lv), lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tableRow2_insure).getVisibility());
		// The expected texts follow the order of the view ids below, one to one.
		String[] want = { "小红", "13800000003", "0人", "2人", "82.4元", "红妈", "13900000003", "红爸", "110101199001011234" };
		int[] ids = { R.id.i_j_name, R.id.i_j_tel, R.id.i_j_man, R.id.i_j_girl, R.id.i_j_money, R.id.i_j_linkman, R.id.i_j_linktel, R.id.i_j_insurename, R.id.i_j_insure };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], ((TextView) row.findViewById(ids[i])).getText().toString());
	}

	@Test
	public void qrCodeShowsTheNumberAndTheAd() {
		EWeimaActivity a = follow(2, R.id.detail_eweima, EWeimaActivity.class);
		// Activity 2 shows its number as "HD000002".
		assertEquals("HD000002", text(a, R.id.e_hd_number));
		ImageView ad = a.findViewById(R.id.img_zhangzhu);
		// The ad image is set after its own request, so the test waits until the loader has a URI
		// for the view.
		waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(ad) != null);
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(ad).startsWith(HttpApi.IMG + "upload/ad1.jpg"));
	}

	@Test
	public void reportChecksUploadsPicturesAndPosts() throws Exception {
		// Two small files in a temporary directory play the chosen pictures. Their paths are fed
		// back as the picker's result.
		File dir = Files.createTempDirectory("imgs").toFile();
		ArrayList<String> chosen = new ArrayList<String>();
		for (String n : new String[] { "a.jpg", "b.jpg" }) {
			File f = new File(dir, n);
			Files.write(f.toPath(), new byte[] { 1, 2, 3 });
			chosen.add(f.getAbsolutePath());
		}
		login("13800000003", "123456");
		JuBaoNewActivity a = follow(2, R.id.detail_jubao, JuBaoNewActivity.class);
		assertEquals("13800000003", text(a, R.id.jb_edt_mobile));
		// An empty submit is refused for the missing content; then a 7-digit mobile is refused
		// before any request is sent.
		tap(a.findViewById(R.id.tv_title_right));
		waitForToast("内容必填");
		((TextView) a.findViewById(R.id.jb_edt_content)).setText("虚假活动");
		((TextView) a.findViewById(R.id.jb_edt_mobile)).setText("1380000");
		tap(a.findViewById(R.id.tv_title_right));
		waitForToast("手机号码格式不正确");
		((TextView) a.findViewById(R.id.jb_edt_mobile)).setText("13800000003");
		tap(a.findViewById(R.id.jb_upimg));
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
		// Sends the picker's result to the screen, which adds each path to the grid.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
		GridView grid = a.findViewById(R.id.jb_gridView);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// Clicking a grid item removes that picture, leaving one to upload.
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		tap(a.findViewById(R.id.tv_title_right));
		waitForToast("举报成功");
		JSONObject r = backend.table("reports").getJSONObject(0);
		assertEquals("2", r.getString("activityid"));
		assertEquals("虚假活动", r.getString("reportContext"));
		// `picmsg` holds a JSON array of the uploaded path for the one picture left.
		assertEquals("[\"upload/2.jpg\"]", r.getString("picmsg"));
	}

	@Test
	public void sponsorShowsItsDataPicturesAndNumbers() {
		// With `sponsorid` set to 0, the sponsor screen gets the not-found toast; the picture is
		// then tapped with no sponsor loaded.
		backend.find("activities", 1).put("sponsorid", 0);
		ZhuBangInfoActivity none = follow(1, R.id.detail_sponsor, ZhuBangInfoActivity.class);
		waitForToast("主办方不存在");
		tap(none.findViewById(R.id.zhubanpic));
		ZhuBangInfoActivity a = follow(2, R.id.detail_sponsor, ZhuBangInfoActivity.class);
		waitFor(() -> text(a, R.id.zhuban_name).equals("小明户外"));
		assertEquals("小明", text(a, R.id.lind_name));
		assertEquals("个人", text(a, R.id.zhubang_type_text));
		assertEquals("热爱户外，组织过几十次活动", text(a, R.id.zhubang_content));
		LinearLayout pics = a.findViewById(R.id.ll_img);
		assertEquals(1, pics.getChildCount());
		pics.getChildAt(0).performClick();
		Intent b = next(a);
		assertEquals(Activity_imageBrower.class.getName(), b.getComponent().getClassName());
		// The sponsor's single picture opens the image browser with its URL.
		assertTrue(b.getStringArrayExtra("urls")[0].endsWith("/upload/s2d.jpg"));
		tap(a.findViewById(R.id.lind_phone));
		Intent call = next(a);
		// Tapping the contact phone starts a dial intent, not a call, with the sponsor's number as
		// a tel: URI.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}

	@Test
	public void sponsorsSuccessfulActivitiesOpenTheirDetail() {
		CgHuoDongActivity a = follow(2, R.id.detail_chenggong, CgHuoDongActivity.class);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.zlv_huodong)).getRefreshableView();
		int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
		waitFor(() -> list.getAdapter().getCount() == 1 + extra);
		int first = list.getHeaderViewsCount();
		// The item id comes from the adapter, the same value a real tap passes.
		list.performItemClick(null, first, list.getAdapter().getItemId(first));
		Intent d = next(a);
		assertEquals(Activity_detail.class.getName(), d.getComponent().getClassName());
		// The sponsor's one successful activity is activity 6, and its detail is opened by that
		// id.
		assertEquals(6, d.getLongExtra("id", 0));
	}

	@Test
	public void collectPutsTheActivityIntoMyCollection() {
		login("13800000002", "123456");
		Activity_detail d = detail(1);
		tap(d.findViewById(R.id.detail_shoucang));
		waitForToast("收藏成功");
		// The new collection is the second row of the table, index 1, and holds the logged-in user
		// 2 and activity 1.
		JSONObject c = backend.table("collections").getJSONObject(1);
		assertEquals(2, c.getIntValue("userid"));
		assertEquals(1, c.getIntValue("activityid"));
	}
}
