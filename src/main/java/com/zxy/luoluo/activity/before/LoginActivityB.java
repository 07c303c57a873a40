/*
 * Same login form as LoginActivity, but it shows a wait dialog while the request runs. After a
 * successful login it opens HomePageActivity and finishes instead of returning a result. The
 * fields are prefilled from UserApplication and posted as phone and passWord. When succ is the
 * string "true", the id, phone, password, login flag and user are stored on UserApplication.
 * Otherwise the server's message is shown. Forgot-password and register links open their screens.
 * The title-bar "注册" goes through startActivityClearTask.
 */
package com.zxy.luoluo.activity.before;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lib.utils.ActivityUtil;
import com.lib.utils.CustomProgressDialog;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.middle.HomePageActivity;
import com.zxy.luoluo.database.Register;
import com.zxy.luoluo.utils.NetWork;
import com.zxy.luoluo.utils.SetIntent;
import com.zxy.luoluo.utils.T;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivityB extends BaseActivity implements View.OnClickListener {
	private TextView register, wangjimima;
	private LinearLayout login;
	private EditText phone, password;
	private TextView tv_register;
	/**
	 * Hides the inherited iv_title_right; init assigns this field before onCreate uses it.
	 */
	private ImageView iv_title_right;
	private UserApplication userApplication;
	private String URL_login = "https://app.service.example:8080/api/user/user_login";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class finds the title-bar views in this layout.
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		setTitle("登陆");
		// The check only warns at startup; the login click checks the network again before
		// sending.
		if (!NetWork.isNetworkAvailable( mContext)) {
			T.showShort( mContext, "无网络");
		}
		setTv_right(true);
		setTv_right("注册");
		init();
		iv_title_right.setVisibility(View.GONE);

		tv_register.setText("注册");
	}

	private void init() {
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_register = (TextView) findViewById(R.id.tv_title_right);
		register = (TextView) findViewById(R.id.login_register);
		wangjimima = (TextView) findViewById(R.id.login_wangjimima);
		login = (LinearLayout) findViewById(R.id.login_login);
		phone = (EditText) findViewById(R.id.login_phone);
		password = (EditText) findViewById(R.id.login_password);
		userApplication=(UserApplication) getApplication();
		phone.setText(userApplication.getPhone());
		password.setText(userApplication.getPassword());
		// 设置监听
		login.setOnClickListener(this);
		wangjimima.setOnClickListener(this);
		register.setOnClickListener(this);
		tv_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_wangjimima:
			SetIntent.getIntents(WangJiMiMaActivity.class, mContext);
			break;
		case R.id.login_login:
			if ( NetWork.isNetworkAvailable( mContext)) {
				RequestParams params = new RequestParams(URL_login);
				params.addBodyParameter("phone", phone.getText().toString().trim());
				params.addBodyParameter("passWord", password.getText().toString().trim());
				// The dialog is created only when a request is actually sent. It is shown before
				// the post so the user sees it at once.
				final Dialog dialog = CustomProgressDialog.showWaitDialog(this);
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Register resgter = JSON.parseObject(result, Register.class);
						// Only the exact string "true" counts as success; every other value shows
						// the failure toast with getMsg().
						if (resgter.isSucc().equals("true")) {
							// The stored credentials are the trimmed field contents at the time
							// the response arrives.
							String mphone = phone.getText().toString().trim();
							String mpassword = password.getText().toString().trim();
							String userid = String.valueOf(resgter.getUser().getId());
							
							userApplication.setId(userid);
							userApplication.setPhone(mphone);
							userApplication.setPassword(mpassword);
							userApplication.setLogin(true);
							userApplication.setUser(resgter.getUser());
							
							
							// Opens the home screen, then finishes this one, so back does not
							// return to the login form.
							ActivityUtil.startActivity(HomePageActivity.class);
							finish();
						} else {
							Toast.makeText(LoginActivityB.this, "登录失败：" + resgter.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// ex.getMessage() may be null, in which case the toast shows the text
						// "null".
						Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {
						// Dismissing here rather than in each outcome handler means one call
						// covers success, error and cancel alike.
						dialog.dismiss();
					}
				});
			} else {
				T.showShort( mContext, "无网络");
			}

			break;
		case R.id.login_register:
			SetIntent.getIntents(RegisterActivity.class, mContext);
			break;
		case R.id.tv_title_right:
			// Title-bar register uses the clear-task start, while the in-form register link uses
			// SetIntent.getIntents.
			startActivityClearTask(RegisterActivity.class);
			break;
		}
	}
}
