/*
 * Hosts the five bottom tabs of the main screen in one container. It switches between their
 * fragments by hiding the one on screen and showing or adding the picked one. onCreate binds the
 * tab views, then opens tab 1. onClick greys every tab, highlights the clicked one and calls
 * showTab with its index. Each tab's fragment is created on first use and kept in its field, and
 * fragment holds the one now on screen. onResume sends the user to login whenever the application
 * reports no login, and the back key needs two presses to leave.
 */
package com.zxy.luoluo.activity.middle;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.Condition;

public class HomePageActivity extends FragmentActivity implements OnClickListener {
	private LinearLayout shouye, fujin, faxian, xiaoxi, wode;
	private ImageView iv_shouye, iv_fujin, iv_faxian, iv_xiaoxi, iv_wode;
	private TextView tv_shouye, tv_fujin, tv_faxian, tv_xiaoxi, tv_wode;
	private UserApplication userApplication;

	private FragmentManager fm;
	/**
	 * Each stays null until its tab is first shown, then holds the fragment added for that tab.
	 */
	private Fragment fHomepage, fFujin, fFaxian, fXiaoxi, fWode;

	private String addressName = "";
	/**
	 * Passed to the tab-3 fragment as its "condition" argument when that fragment is created.
	 */
	private Condition condition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_homepage);
		// The tabs' fragments are made again below into empty fields, so the ones saved before a
		// recreation (for example a rotation) are not brought back under them.
		super.onCreate(null);
		// Binds the tab views and their click listeners before the first tab is shown.
		init();
		userApplication = (UserApplication) getApplication();
		// Tab 1 is added without touching the tab icons or text colors, which change only in
		// onClick.
		showTab(1);
	}

	@Override
	protected void onResume() {
		// Checked on every resume, including a return from another screen, so a logged-out user is
		// sent to login each time this screen comes back.
		if (!userApplication.isLogin()) {
			ActivityUtil.startActivity(LoginActivity.class);
		}
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void init() {
		shouye = (LinearLayout) findViewById(R.id.homepage_homepage);
		fujin = (LinearLayout) findViewById(R.id.homepage_fujin);
		faxian = (LinearLayout) findViewById(R.id.homepage_faxian);
		xiaoxi = (LinearLayout) findViewById(R.id.homepage_xiaoxi);
		wode = (LinearLayout) findViewById(R.id.homepage_wode);
		iv_shouye = (ImageView) findViewById(R.id.iv_homepage_homepage);
		iv_fujin = (ImageView) findViewById(R.id.iv_homepage_fujin);
		iv_faxian = (ImageView) findViewById(R.id.iv_homepage_faxian);
		iv_xiaoxi = (ImageView) findViewById(R.id.iv_homepage_xiaoxi);
		iv_wode = (ImageView) findViewById(R.id.iv_homepage_wode);
		tv_shouye = (TextView) findViewById(R.id.tv_homepage_homepage);
		tv_fujin = (TextView) findViewById(R.id.tv_homepage_fujin);
		tv_faxian = (TextView) findViewById(R.id.tv_homepage_faxian);
		tv_xiaoxi = (TextView) findViewById(R.id.tv_homepage_xiaoxi);
		tv_wode = (TextView) findViewById(R.id.tv_homepage_wode);
		shouye.setOnClickListener(this);
		fujin.setOnClickListener(this);
		faxian.setOnClickListener(this);
		xiaoxi.setOnClickListener(this);
		wode.setOnClickListener(this);
	}

	/**
	 * Resets all five tabs to the grey icon and grey text; onClick then highlights only the picked
	 * tab.
	 */
	private void colordefault() {
		iv_shouye.setImageResource(R.drawable.index_huise);
		iv_fujin.setImageResource(R.drawable.fujin_huise);
		iv_faxian.setImageResource(R.drawable.faxian_huise);
		iv_xiaoxi.setImageResource(R.drawable.xiaoxi_huise);
		iv_wode.setImageResource(R.drawable.geren_huise);
		tv_shouye.setTextColor(getResources().getColor(R.color.c999999));
		tv_fujin.setTextColor(getResources().getColor(R.color.c999999));
		tv_faxian.setTextColor(getResources().getColor(R.color.c999999));
		tv_xiaoxi.setTextColor(getResources().getColor(R.color.c999999));
		tv_wode.setTextColor(getResources().getColor(R.color.c999999));
	}

	/**
	 * The fragment on screen; hidden at the start of the next showTab so only one tab's fragment
	 * shows at a time.
	 */
	private Fragment fragment = null;

	private void showTab(int findex) {
		fm = getFragmentManager();
		FragmentTransaction tr = fm.beginTransaction();
		if (addressName.length() > 3) {
			for (int i = 0; i < 3; i++) {
				addressName.charAt(i);
			}
		}
		// Null only before the first tab has been shown.
		if (fragment != null) {
			tr.hide(fragment);
		}
		switch (findex) {
		case 1:
			// The first visit adds the fragment under its tag; later visits only show it, so its
			// views and state are kept between switches.
			if (fHomepage == null) {
				fHomepage = new FragmentHomePage();
				tr.add(R.id.homepage_fragment, fHomepage, "fHomepage");
			} else {
				tr.show(fHomepage);
			}
			fragment = fHomepage;
			break;
		case 2:
			if (fFujin == null) {
				fFujin = new FragmentFuJin();
				tr.add(R.id.homepage_fragment, fFujin, "fFujin");
			} else {
				tr.show(fFujin);
			}
			fragment = fFujin;
			break;
		case 3:
			if (fFaxian == null) {
				fFaxian = new FragmentFaXian();
				// The arguments are set once, before the fragment is added; a later value of
				// condition doesn't reach an existing fragment.
				Bundle args = new Bundle();
				args.putSerializable("condition", condition);
				fFaxian.setArguments(args);
				tr.add(R.id.homepage_fragment, fFaxian, "fFaxian");
			} else {
				tr.show(fFaxian);
			}
			fragment = fFaxian;
			break;
		case 4:
			if (fXiaoxi == null) {
				fXiaoxi = new FragmentXiaoXi();
				tr.add(R.id.homepage_fragment, fXiaoxi, "fXiaoxi");
			} else {
				tr.show(fXiaoxi);
			}
			fragment = fXiaoxi;
			break;
		case 5:
			if (fWode == null) {
				fWode = new FragmentWoDe();
				tr.add(R.id.homepage_fragment, fWode, "fWode");
			} else {
				tr.show(fWode);
			}
			fragment = fWode;
			break;
		}
		// The hide and the add or show take effect together in this one commit.
		tr.commit();
	}

	@Override
	public void onClick(View v) {
		colordefault();
		switch (v.getId()) {
		case R.id.homepage_homepage:
			iv_shouye.setImageResource(R.drawable.index_huangse);
			tv_shouye.setTextColor(getResources().getColor(R.color.title_color));
			showTab(1);
			break;
		case R.id.homepage_fujin:
			iv_fujin.setImageResource(R.drawable.fujin_huangse);
			tv_fujin.setTextColor(getResources().getColor(R.color.title_color));
			showTab(2);
			break;
		case R.id.homepage_faxian:
			iv_faxian.setImageResource(R.drawable.faxian_huangse);
			tv_faxian.setTextColor(getResources().getColor(R.color.title_color));
			showTab(3);
			break;
		case R.id.homepage_xiaoxi:
			iv_xiaoxi.setImageResource(R.drawable.xiaoxi_youxiaoxi);
			tv_xiaoxi.setTextColor(getResources().getColor(R.color.title_color));
			showTab(4);
			break;
		case R.id.homepage_wode:
			iv_wode.setImageResource(R.drawable.geren_huangse);
			tv_wode.setTextColor(getResources().getColor(R.color.title_color));
			showTab(5);
			break;
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long exitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press shows the toast; a second press within 2000 ms goes home; a later
			// press shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {

				// Starts the home screen in a new task, which moves the app to the background
				// without finishing this activity.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			// Consumes every back press, so the default back handling never finishes this
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
