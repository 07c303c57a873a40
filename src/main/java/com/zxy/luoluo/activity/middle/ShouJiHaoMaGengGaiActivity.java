/*
 * First step of changing the phone number. It shows the logged-in user's current number and runs a
 * 60-second countdown on the code button. The submit button opens the second step. A Timer thread
 * sends message 1 every second to mHandler, which lowers time and updates the label. At zero the
 * handler cancels the timer and enables the button again. A user who is not logged in gets a toast
 * and is sent to LoginActivity, but this screen is not finished. onResume then fills in the number
 * once a login exists.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.utils.SetIntent;

import java.util.Timer;
import java.util.TimerTask;

public class ShouJiHaoMaGengGaiActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout tijiao, yanzheng;
	private int time;
	private TextView tv_yanzheng, tv_oldphone;
	private Timer tTimer;
	private TimerTask tTimerTask;
	private UserApplication userApplication;
	private static final int COUNTDOWN_SECONDS = 60;
	/**
	 * The Handler is built on the main thread with the activity, so handleMessage runs there. That
	 * lets it update views from ticks posted by the Timer thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The first tick comes at once and shows 59. After 60 ticks the label shows 0, and
				// the 61st tick stops the timer, so the button is blocked for about a minute.
				if (time == 0) {
					tTimer.cancel();
					tTimer = null;
					// Resets the count so the next press starts again from 60.
					time = COUNTDOWN_SECONDS;
					yanzheng.setClickable(true);
					yanzheng.setBackgroundResource(R.drawable.linearlayout_tijiao);
					tv_yanzheng.setText("获取验证码");
				} else {
					time--;
					tv_yanzheng.setText(time + "秒再次发送");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_xiugaiphone);
		super.onCreate(arg0);
		userApplication = (UserApplication) getApplication();
		if (!userApplication.isLogin()) {
			Toast.makeText(this, "您还未登录!", Toast.LENGTH_SHORT).show();
			ActivityUtil.startActivity(this, LoginActivity.class);
		}
		tv_oldphone = (TextView) findViewById(R.id.oldphone);
		// getLoginUser is only read when a login exists. The redirect above does not stop the rest
		// of onCreate.
		if (userApplication.isLogin()) {
			tv_oldphone.setText(userApplication.getLoginUser().getPhone());
		}
		setTitle("手机号码更改");
		tv_yanzheng = (TextView) findViewById(R.id.xiugaiphone__tv_yanzheng);
		yanzheng = (LinearLayout) findViewById(R.id.xiugai_yanzhengma);
		tijiao = (LinearLayout) findViewById(R.id.zhanghao_tijiao);
		time = COUNTDOWN_SECONDS;
		tijiao.setOnClickListener(this);
		yanzheng.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the number again after returning, for example from the login screen.
		if (userApplication.isLogin()) {
			tv_oldphone.setText(userApplication.getLoginUser().getPhone());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks from reaching views that are being destroyed. The timer is null when no
		// countdown ran or it already finished.
		if (tTimer != null) {
			tTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiugai_yanzhengma:
			// Making the button unclickable keeps a second timer from starting while one is
			// running.
			yanzheng.setClickable(false);
			yanzheng.setBackgroundResource(R.drawable.linearlayout_huise);
			tTimer = new Timer();
			tTimerTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(1);
				}
			};
			// No delay and a 1000 ms period, so the label changes at once and then every second.
			tTimer.schedule(tTimerTask, 0, 1000);
			break;
		case R.id.zhanghao_tijiao:
			// Goes on to the second step without passing any data.
			SetIntent.getIntents(ShouJiHaoMaGengGaiActivity1.class, mContext);
			break;
		default:
			break;
		}
	}

}
