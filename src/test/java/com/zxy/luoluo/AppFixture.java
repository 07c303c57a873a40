package com.zxy.luoluo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.luoluo.activity.before.LoginActivityB;
import com.zxy.luoluo.activity.before.UserApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

import backend.BackendServer;

/** Each test gets a fresh backend stand-in (the JVM's HTTPS proxy) and waits on the main looper for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start();
		// xUtils keeps the first application it is given; each test has its own.
		Field app = x.Ext.class.getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, RuntimeEnvironment.getApplication());
	}

	/** A request still on its way is answered in its own test, not while the next test starts. */
	@After
	public void stopBackend() throws Exception {
		Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
		executor.setAccessible(true);
		ThreadPoolExecutor pool = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		backend.stop();
	}

	/** Runs the main looper, its clock going on with the wait, until the condition holds (xUtils answers arrive from
	 * its own threads; delayed work, such as the image loader's batch of results, waits for the clock). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Takes the network away (calls fail to connect) or gives it back. */
	protected void network(boolean up) {
		System.setProperty("https.proxyPort", up ? String.valueOf(backend.port()) : "1");
	}

	/** Logs in through the launcher screen, as a user does; the session cookie stays for later calls. */
	protected static UserApplication login(String phone, String password) {
		UserApplication app = (UserApplication) RuntimeEnvironment.getApplication();
		Activity login = open(LoginActivityB.class, null);
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_login).performClick();
		waitFor(app::isLogin);
		return app;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps as a user does: xUtils drops an @Event click within 300 ms (real time) of the one before. */
	protected static void tap(View v) {
		try {
			Thread.sleep(310);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		v.performClick();
	}

	/** The screen started last through the application (ActivityUtil starts screens there). */
	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Scrolls to the last row, as the list reports it, so the next page is asked for. */
	protected static void toEnd(PullToRefreshListView lv) {
		int n = lv.getRefreshableView().getCount();
		lv.onScroll(lv.getRefreshableView(), 0, n, n);
		lv.onScrollStateChanged(lv.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Scrolls to the end without network, waits for the failure's toast, then scrolls to the end again with it. */
	protected void toEndFailingOnce(PullToRefreshListView lv) {
		int toasts = down();
		toEnd(lv);
		up(toasts);
		toEnd(lv);
	}

	/** Takes the network away, so the next request fails; gives the toast count to wait past. */
	protected int down() {
		network(false);
		return ShadowToast.shownToastCount();
	}

	/** Waits for the failure's toast and gives the network back. */
	protected void up(int toasts) {
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		network(true);
	}

	/** Pulls the list down and lets go, as a user asks for a refresh. */
	protected static void pullDown(PullToRefreshListView lv) {
		float[][] pull = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } };
		for (float[] e : pull)
			lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 100, e[1], 0));
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
