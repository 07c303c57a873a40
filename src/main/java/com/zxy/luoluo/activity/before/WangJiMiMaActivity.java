/*
 * Password-reset screen with the same layout logic as registration: a code button and a submit
 * button. The code button checks the phone for exactly 11 characters, starts a 60-second countdown
 * through mHandler and posts ymap through getSData. Submit checks the phone, code, password length
 * and confirmation in order, then the network, and posts map through getData. A successful reset
 * closes the screen. There is no agreement toggle here.
 */
package com.zxy.luoluo.activity.before;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.utils.NetWork;
import com.zxy.luoluo.utils.T;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WangJiMiMaActivity extends BaseActivity implements OnClickListener {
	private static final int RESEND_WAIT_SECONDS = 60;
	private EditText phone, yanzheng, password, password1;
	private LinearLayout tijiao;
	private String URL_yanzheng = "https://server.example:8080/api/user/sendsms_for_forget_password";
	private String URL_reset = "https://server.example:8080/api/user/reset_password";
	private Timer tTimer;
	private TimerTask tTimerTask;
	private TextView tv_yanzheng;
	private LinearLayout yanzhengma;
	private int time;

	/**
	 * The keys phone, code and passWord are sent to the reset endpoint by getData.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Holds only "phone". getSData posts it as the code request.
	 */
	private Map<String, String> ymap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wangjimima);
		super.onCreate(savedInstanceState);
		setTitle("忘记密码");
		// time is set before init, so the first countdown starts from 60.
		time = RESEND_WAIT_SECONDS;
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tTimer != null) {
			tTimer.cancel();
		}
	}

	private void init() {
		phone = (EditText) findViewById(R.id.wangji_phone);
		yanzheng = (EditText) findViewById(R.id.wangji_yanzheng);
		password = (EditText) findViewById(R.id.wangji_password);
		password1 = (EditText) findViewById(R.id.wangji_password1);
		tijiao = (LinearLayout) findViewById(R.id.wangji_tijiao);
		tv_yanzheng = (TextView) findViewById(R.id.wangjimima_tv_yanzhen);
		yanzhengma = (LinearLayout) findViewById(R.id.wangjimima_yanzhengma);
		yanzhengma.setOnClickListener(this);
		tijiao.setOnClickListener(this);
	}

	// Counts down the resend delay once per second, then re-enables the button
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Same countdown as registration: 61 ticks, about 60 seconds, and then the button gets
			// the jinse background back.
			switch (msg.what) {
			case 1:
				if (time == 0) {
					tTimer.cancel();
					tTimer = null;
					time = RESEND_WAIT_SECONDS;
					yanzhengma.setClickable(true);
					yanzhengma
							.setBackgroundResource(R.drawable.linearlayout_tijiao_jinse);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wangjimima_yanzhengma:
			ymap.put("phone", phone.getText().toString().trim());
			if (!NetWork.isNetworkAvailable(mContext)) {
				T.showShort(mContext, "无网络");
			} else {
				if (ymap.get("phone").length() == 11) {

					yanzhengma.setClickable(false);
					yanzhengma
							.setBackgroundResource(R.drawable.linearlayout_huise);
					tTimer = new Timer();
					tTimerTask = new TimerTask() {

						@Override
						public void run() {
							mHandler.sendEmptyMessage(1);
						}
					};
					tTimer.schedule(tTimerTask, 0, 1000);
					// The request starts after the Timer, so the countdown runs even if sending
					// fails.
					getSData();
				} else {
					T.showShort(mContext, "手机号码不正确");
				}
			}

			break;
		case R.id.wangji_tijiao:
			map.put("phone", phone.getText().toString().trim());
			map.put("code", yanzheng.getText().toString().trim());
			map.put("passWord", password.getText().toString().trim());
			String password_panduan = password1.getText().toString().trim();
			// The first failing check wins. For example, the code "12345" (5 characters) gives
			// "手机验证码有误".
			if (map.get("phone").length() < 11) {
				T.showShort(mContext, "手机号码有误");
			} else if (map.get("code").length() < 6) {
				T.showShort(mContext, "手机验证码有误");
			} else if (map.get("passWord").length() < 6) {
				T.showShort(mContext, "密码位数过少");
			} else if (!map.get("passWord").equals(password_panduan)) {
				T.showShort(mContext, "二次密码输入不正确");
			} else {
				if (!NetWork.isNetworkAvailable(mContext)) {
					T.showShort(mContext, "无网络");
				} else {
					getData();
				}
			}
			break;
		default:
			break;
		}
	}

	private void getSData() {
		// Any call to onSuccess shows the sent toast without reading the reply body. onError is
		// empty, so a failure shows nothing.
		HttpLib.post(URL_yanzheng, ymap, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				T.showShort(mContext, "验证码发送成功");
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	private void getData() {
		HttpLib.post(URL_reset, map, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				// The reply is not inspected. Any successful HTTP result shows the reset toast and
				// closes the screen.
				T.showShort(mContext, "恭喜您，密码重置成功");
				finish();
			}

			@Override
			public void onError(String error) {
			}
		});
	}
}
