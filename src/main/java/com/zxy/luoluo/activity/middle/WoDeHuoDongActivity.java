/*
 * Two-tab screen that switches between FragmentWoDeHuoDong and FragmentWoDeCYHuoDong inside one
 * frame. It requires a login: otherwise it opens LoginActivity and finishes without building any
 * views. The fragments array index matches the tab, 0 and 1. currentTabIndex records which
 * fragment is showing. switchFragm hides the current fragment, adds the target the first time it
 * is needed, and then shows it. Each fragment keeps its state across tab switches.
 */
package com.zxy.luoluo.activity.middle;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;

public class WoDeHuoDongActivity extends BaseActivity implements OnClickListener{
	private TextView wofabude,wocanyude,title;
	private ImageView iv_title_left;
	private FragmentWoDeHuoDong fragmentWoDeHuoDong;
	private FragmentWoDeCYHuoDong fragmentCanYuHuoDong;
	private Fragment[] fragments;
	/**
	 * Starts at 0, which matches the fragment init shows first.
	 */
	private int currentTabIndex;
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_wodehuodong);
		super.onCreate(arg0);
		UserApplication userApp = (UserApplication) getApplication();
		if (!userApp.isLogin()) {
			ActivityUtil.startActivity(LoginActivity.class);
			finish();
		}else {
			init();
		}
	}
	
	private void init() {
		wofabude = (TextView) findViewById(R.id.wodehuodong_wofabude);
		wocanyude = (TextView) findViewById(R.id.wodehuodong_wocanyude);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的活动");
		wofabude.setOnClickListener(this);
		wocanyude.setOnClickListener(this);
		
		fragmentWoDeHuoDong=new FragmentWoDeHuoDong();
		fragmentCanYuHuoDong=new FragmentWoDeCYHuoDong();
		fragments=new Fragment[]{fragmentWoDeHuoDong,fragmentCanYuHuoDong};
		// Adds the first tab's fragment, so later switches only need to add the second one.
		getFragmentManager().beginTransaction().replace(R.id.frame_wodehuodong, fragmentWoDeHuoDong)
				.show(fragmentWoDeHuoDong).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wodehuodong_wofabude:
			// The selected tab gets the title color and the other tab grey.
			wofabude.setTextColor(getResources().getColor(R.color.title_color));
			wocanyude.setTextColor(getResources().getColor(R.color.c666666));
			switchFragm(0);
			break;
		case R.id.wodehuodong_wocanyude:
			wocanyude.setTextColor(getResources().getColor(R.color.title_color));
			wofabude.setTextColor(getResources().getColor(R.color.c666666));
			switchFragm(1);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void switchFragm(int index){
		// Tapping the tab that is already showing does nothing.
		if (currentTabIndex!=index) {
			FragmentTransaction trx=
					getFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			// Each fragment is added once. Tapping tab 1 first hides 0, adds 1 and shows it. Going
			// back hides 1 and only shows 0 again.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.frame_wodehuodong, fragments[index]);
				}
			trx.show(fragments[index]).commit();
		}
		currentTabIndex=index;
	}

}
