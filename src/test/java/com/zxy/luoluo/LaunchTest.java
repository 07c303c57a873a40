/*
 * Robolectric tests check the launcher entry and the home screen's tabs. The package's launch
 * intent must open the login screen, with the phone and password saved on the application already
 * filled in. Each of the five tabs, tapped in turn, must show the fragment with its tag.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zxy.luoluo.activity.before.LoginActivityB;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.activity.middle.HomePageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start and the home screen's five tabs. */
public class LaunchTest extends AppFixture {

	@Test
	public void launcherOpensLoginWithSavedPhoneAndPassword() throws Exception {
		UserApplication app = (UserApplication) RuntimeEnvironment.getApplication();
		app.setPhone("13800000002");
		app.setPassword("123456");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent comes from the package manager, so this checks the launcher entry
		// itself.
		assertEquals(LoginActivityB.class.getName(), launch.getComponent().getClassName());
		Activity login = open(LoginActivityB.class, launch);
		assertEquals("13800000002", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
		assertEquals("123456", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
	}

	@Test
	public void homePageTabsShowTheirFragments() {
		HomePageActivity home = open(HomePageActivity.class, null);
		int[] tabs = { R.id.homepage_fujin, R.id.homepage_faxian, R.id.homepage_xiaoxi, R.id.homepage_wode, R.id.homepage_homepage };
		String[] tags = { "fFujin", "fFaxian", "fXiaoxi", "fWode", "fHomepage" };
		// The home tab comes last, so it must show again after the other tabs hid it.
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			// The wait's condition holds at once; it gives the tab's fragment transaction its turn
			// before visibility is checked.
			waitFor(() -> true);
			assertTrue(tags[i], home.getFragmentManager().findFragmentByTag(tags[i]).isVisible());
		}
	}
}
