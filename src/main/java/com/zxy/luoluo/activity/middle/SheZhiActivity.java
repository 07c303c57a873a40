/*
 * Settings screen that opens the account-security, bank-card and change-password screens through
 * SetIntent, or logs the user out. The activity is its own click listener: init registers it on
 * the four rows, and onClick dispatches on the view id. On creation it also fills img_zhangzhu
 * through HttpLib.setADImg.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.utils.SetIntent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置
 */
public class SheZhiActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout tuichu;
	private RelativeLayout zhanghaoanquan;
	private RelativeLayout wodeyinhangka;
	private RelativeLayout xiugaimima;
	@ViewInject(R.id.img_zhangzhu)
	ImageView img_zhangzhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shezhi);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Runs after inject, since img_zhangzhu is set by the injection.
		HttpLib.setADImg(img_zhangzhu);
		setTitle("设置");
		init();
	}

	private void init() {
		zhanghaoanquan = (RelativeLayout) findViewById(R.id.shezhi_zhanghaoanquan);
		wodeyinhangka = (RelativeLayout) findViewById(R.id.shezhi_wodeyinhangka);
		xiugaimima = (RelativeLayout) findViewById(R.id.shezhi_xiugaimima);
		tuichu = (LinearLayout) findViewById(R.id.shezhi_exit);
		tuichu.setOnClickListener(this);
		zhanghaoanquan.setOnClickListener(this);
		wodeyinhangka.setOnClickListener(this);
		xiugaimima.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shezhi_zhanghaoanquan:// 账户安全
			SetIntent.getIntents(ShouJiHaoMaGengGaiActivity1.class, mContext);
			break;
		case R.id.shezhi_wodeyinhangka:// 我的银行卡
			SetIntent.getIntents(YinHangKaActivity.class, mContext);
			break;
		case R.id.shezhi_xiugaimima:// 修改密码
			SetIntent.getIntents(XiuGaiMiMaActivity.class, mContext);
			break;
		case R.id.shezhi_exit:// 退出
			// Logging out only sets the application's login flag to false and closes this screen.
			UserApplication application = (UserApplication) getApplication();
			application.setLogin(false);
			finish();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
