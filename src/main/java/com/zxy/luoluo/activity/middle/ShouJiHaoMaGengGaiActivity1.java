/*
 * Second step of changing the phone number. The user types a new number and asks for a code to be
 * sent to it. After entering the code, the user submits both. The code request goes out only for a
 * non-blank, 11-character entry. On success it starts the same 60-second countdown as the first
 * step, and mHandler on the main thread updates the button label. Submitting posts the number
 * saved in strphone together with the typed code. A successful post closes the screen, and
 * failures leave it open.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

public class ShouJiHaoMaGengGaiActivity1 extends BaseActivity implements
		OnClickListener {

	private LinearLayout tijiao, yanzheng;
	private int time;
	private TextView tv_yanzheng;
	private Timer tTimer;
	private TimerTask tTimerTask;
	private EditText phone, yanzenma;
	/**
	 * Saved when the code button is pressed and sent later on submit. Editing the field afterwards
	 * does not change what is sent.
	 */
	private String strphone;
	private static final int COUNTDOWN_SECONDS = 60;
	/**
	 * Runs on the main thread. Each tick from the timer lowers time and updates the label. At zero
	 * it stops the timer and enables the button again.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (time == 0) {
					tTimer.cancel();
					tTimer = null;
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
		setContentView(R.layout.activity_xiugaiphone1);
		super.onCreate(arg0);
		setTitle("手机号码更改");
		yanzheng = (LinearLayout) findViewById(R.id.xiugai_yanzhengma);
		tv_yanzheng = (TextView) findViewById(R.id.xiugaiphone__tv_yanzheng);
		phone = (EditText) findViewById(R.id.phone);
		yanzenma = (EditText) findViewById(R.id.yanzenma);
		time = COUNTDOWN_SECONDS;
		tijiao = (LinearLayout) findViewById(R.id.zhanghao_tijiao);
		tijiao.setOnClickListener(this);
		yanzheng.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tTimer != null) {
			tTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiugai_yanzhengma:
			strphone = phone.getText().toString();
			// The check counts characters, not digits, so a 10-character entry is rejected and any
			// 11-character one passes.
			if (!StringUtils.isBlank(strphone) && strphone.length() == 11) {
				// The number goes into the URL path, not into a query parameter.
				RequestParams params = new RequestParams(
						"https://app.backend.example:8080/api/user/modifycode/"
								+ strphone);
				HttpLib.get(params, new RequestListener() {

					@Override
					public void onSuccess(String result) {
						// The button is blocked only after the server accepts the request. Until
						// then it can be pressed again.
						yanzheng.setClickable(false);
						yanzheng.setBackgroundResource(R.drawable.linearlayout_huise);
						// Cancels any countdown still running, so two timers never send ticks at
						// the same time.
						if (tTimer != null) {
							tTimer.cancel();
						}
						tTimer = new Timer();
						tTimerTask = new TimerTask() {
							@Override
							public void run() {
								mHandler.sendEmptyMessage(1);
							}
						};
						tTimer.schedule(tTimerTask, 0, 1000);
					}

					@Override
					public void onError(String error) {
					}
				});

			} else {
				// Shown for blank or wrong-length input, and no request is sent.
				ToastUtils.show(this, "手机号有误");
			}
			break;
		case R.id.zhanghao_tijiao:
			RequestParams params = new RequestParams(
					"https://app.backend.example:8080/api/user/change_telphone");
			// Uses the number saved at code-request time. If no code was requested, this field was
			// never set in this activity.
			params.addBodyParameter("newTelphone", strphone);
			params.addBodyParameter("verifyCode", yanzenma.getText().toString());
			HttpLib.post(params, new RequestListener() {
				@Override
				public void onSuccess(String result) {
					ToastUtils.show(getApplicationContext(), "手机号修改成功");
					// Closes only on success. onError does nothing, so the user can try again.
					finish();
				}

				@Override
				public void onError(String error){
				}
			});
			break;
		default:
			break;
		}
	}

}
