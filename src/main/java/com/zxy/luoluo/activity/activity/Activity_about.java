/*
 * Shows a help page whose title and content are chosen by the "name" extra. The name becomes the
 * screen title and is passed to HttpApi.OTHER to build the request URL. The reply's "context"
 * field is rendered as HTML into the text view.
 */
package com.zxy.luoluo.activity.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.utils.HttpApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帮助页面
 */
public class Activity_about extends BaseActivity {

	@ViewInject(R.id.about_context)
	TextView about_context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_page);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		String name = getIntent().getStringExtra("name");
		setTitle(name);
		HttpLib.get(this, new RequestParams(HttpApi.OTHER(name)), new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				try {
					// optString gives an empty string when "context" is missing, so the view then
					// shows nothing instead of failing.
					about_context.setText(Html.fromHtml(new JSONObject(result).optString("context")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
			}
		});
	}
}
