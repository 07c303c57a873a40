/*
 * Registration screen that takes a phone number, an SMS code, a password typed twice and an
 * agreement toggle. Tapping the code button checks the phone, sends a GET for an SMS code and
 * starts a one-second Timer. The Timer's ticks go through mHandler, which counts the shared time
 * field down and re-enables the button at zero. Tapping register checks the fields in a fixed
 * order, then the agreement tag, then the network, and only then calls getData to post the map. A
 * success reply closes the screen.
 */
package com.zxy.luoluo.activity.before;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.Register;
import com.zxy.luoluo.utils.NetWork;
import com.zxy.luoluo.utils.T;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements OnClickListener {
	/**
	 * Seconds the code button stays disabled. The handler counts down from this value and resets
	 * time to it when the countdown ends.
	 */
	private static final int RESEND_WAIT_SECONDS = 60;

	private String URL_register = "https://server.example:8080/api/user/regist_user";
	private String URL_yanzheng = "https://server.example:8080/api/user/sendsms_for_forget_password";
	/**
	 * Holds only "phone" and is overwritten on each code tap. The GET request reads the phone from
	 * the text field again rather than from this map.
	 */
	private Map<String, String> ymap = new HashMap<String, String>();

	/**
	 * getData sends every entry as a body parameter, so the keys phone, code and passWord become
	 * the posted field names.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private LinearLayout lijilogin, register, yanzhengma;
	private EditText phone, password, password1;
	private EditText yanzheng;
	private TextView xieyi, tv_yanzheng;

	private ImageView cb;
	private Timer tTimer;
	private TimerTask tTimerTask;
	/**
	 * Seconds left in the countdown. Only mHandler changes it, on the main thread, from messages
	 * the Timer thread sends.
	 */
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		setTitle("注册");
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tTimer is null when no countdown was started or one has finished. Cancelling here stops
		// further ticks after the screen closes.
		if (tTimer != null) {
			tTimer.cancel();
		}
	}

	@SuppressLint("HandlerLeak")
	private void init() {
		yanzheng = (EditText) findViewById(R.id.register_yanzheng);
		phone = (EditText) findViewById(R.id.register_phone);
		password = (EditText) findViewById(R.id.register_password);
		password1 = (EditText) findViewById(R.id.register_password1);
		time = RESEND_WAIT_SECONDS;
		cb = (ImageView) findViewById(R.id.cb);
		// The agreement state is kept as the string tag "true" or "false". It starts unaccepted,
		// and the register branch reads it.
		cb.setTag("false");
		lijilogin = (LinearLayout) findViewById(R.id.register_lijilogin);
		xieyi = (TextView) findViewById(R.id.register_xieyi);
		yanzhengma = (LinearLayout) findViewById(R.id.register_yanzhengma);
		tv_yanzheng = (TextView) findViewById(R.id.register__tv_yanzheng);
		register = (LinearLayout) findViewById(R.id.register_register);

		register.setOnClickListener(this);
		cb.setOnClickListener(this);
		yanzhengma.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		lijilogin.setOnClickListener(this);
	}

	// Counts down the resend delay once per second, then re-enables the button
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 arrives once a second. With time at 60, the first tick (delay 0) shows 59,
			// the 60th tick shows 0, and the 61st finds 0 and restores the button, about 60
			// seconds after the tap.
			switch (msg.what) {
			case 1:
				if (time == 0) {
					tTimer.cancel();
					tTimer = null;
					time = RESEND_WAIT_SECONDS;
					yanzhengma.setClickable(true);
					yanzhengma.setBackgroundResource(R.drawable.linearlayout_tijiao);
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
		case R.id.register_yanzhengma:
			ymap.put("phone", phone.getText().toString().trim());
			if (!NetWork.isNetworkAvailable(mContext)) {
				T.showShort(mContext, "无网络");
			} else {
				// The trimmed phone must have exactly 11 characters here. The register branch only
				// requires at least 11.
				if (ymap.get("phone").length() == 11) {

					// The button is disabled before the Timer is created. A second tap during the
					// countdown would otherwise start another Timer and replace tTimer, leaving
					// the first one still ticking.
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
					// Delay 0 with a 1000 ms period. TimerTask runs off the main thread, so it
					// only posts to mHandler instead of touching views itself.
					tTimer.schedule(tTimerTask, 0, 1000);

					RequestParams params = new RequestParams(URL_yanzheng);
					params.addQueryStringParameter("phone", phone.getText().toString().trim());
					x.http().get(params, new CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							try {
								// The reply must be JSON with a "succ" key. Only the value "true"
								// counts as sent. A parse error or a missing key throws and falls
								// into the failure toast below.
								JSONObject json = new JSONObject(result);
								String succ = json.getString("succ");
								System.out.println("succ:" + succ);
								if ("true".equals(succ)) {
									Toast.makeText(x.app(), "验证码发送成功", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(x.app(), "验证码发送失败", Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(x.app(), "验证码发送失败", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// Network errors show the exception message. The countdown keeps
							// running either way, so the button stays disabled until time reaches
							// zero.
							Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
						}

						@Override
						public void onCancelled(CancelledException cex) {
							Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFinished() {

						}
					});
				} else {
					T.showShort(mContext, "手机号码不正确");
				}
			}

			break;
		case R.id.cb:
			if (cb.getTag().equals("true")) {
				cb.setImageResource(R.drawable.zhuce_weixuanzhong);
				cb.setTag("false");
			} else {
				cb.setImageResource(R.drawable.zhuce_xuanzhong);
				cb.setTag("true");
			}
			break;
		case R.id.register_xieyi:
			ActivityUtil.startActivity_about("agreementt");
			break;
		case R.id.register_lijilogin:
			finish();
			break;
		case R.id.register_register:
			map.put("phone", phone.getText().toString().trim());
			map.put("code", yanzheng.getText().toString().trim());
			map.put("passWord", password.getText().toString().trim());
			String password_panduan = password1.getText().toString().trim();

			// The checks run in order and only the first failure is shown. For example, a
			// 10-character phone gives "手机号码有误" even if the code and password are also too short.
			if (map.get("phone").length() < 11) {
				T.showShort(mContext, "手机号码有误");
			} else if (map.get("code").length() < 6) {
				T.showShort(mContext, "手机验证码有误");
			} else if (map.get("passWord").length() < 6) {
				T.showShort(mContext, "密码位数过少");
			} else if (!map.get("passWord").equals(password_panduan)) {
				T.showShort(mContext, "二次密码输入不正确");
			} else {
				// The agreement is checked only after every field passes, and the network only
				// after that.
				if ("false".equals(cb.getTag().toString())) {
					T.showShort(mContext, "协议未同意");
				} else {
					if (!NetWork.isNetworkAvailable(mContext)) {
						T.showShort(mContext, "无网络");
					} else {
						getData();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a POST from map and skips entries with blank keys. The reply is parsed with fastjson
	 * into Register, and the screen finishes only when isSucc() equals the string "true".
	 * Otherwise the server's msg is shown.
	 */
	private void getData() {

		RequestParams params = new RequestParams(URL_register);

		for (Entry<String, String> entry : map.entrySet()) {
			if (!StringUtils.isBlank(entry.getKey())) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		HttpLib.post(this, params, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				Register resgter = JSON.parseObject(result, Register.class);
				if ("true".equals(resgter.isSucc())) {
					finish();
					T.showShort(mContext, "注册成功;请补充个人资料！");
				} else {
					T.showShort(mContext, resgter.getMsg());
				}
			}

			// Errors are ignored here, so a failed request shows nothing on this screen.
			@Override
			public void onError(String error) {

			}
		});
	}

}
