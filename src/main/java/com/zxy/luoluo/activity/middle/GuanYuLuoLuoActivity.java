/*
 * Shows the about screen. It loads a contact text from the server into about_phone and offers rows
 * that open about pages or dial the shown number. xUtils injection binds about_phone and the
 * @Event click handlers, so the request's success callback and the call handler both depend on
 * inject having run first.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.utils.HttpApi;
import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuanYuLuoLuoActivity extends BaseActivity {

	private ImageView iv_title_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guanyuluoluo);
		super.onCreate(savedInstanceState);
		// Fills about_phone and attaches the @Event methods below; without it the success callback
		// would write to a null field.
		x.view().inject(this);
		setTitle("关于络络");
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.INVISIBLE);

		RequestParams requestParams = new RequestParams(
				HttpApi.OTHER("Lianxiwomen"));
		HttpLib.get(requestParams, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				// Stays null when the response isn't JSON or has no "context" key; in that case
				// the blank branch below sets empty text.
				String content = null;
				try {
					content = new JSONObject(result).getString("context");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Spanned span ;
				// HTML in the text is rendered as spans, so markup shows formatted rather than as
				// raw tags.
				if(!StringUtils.isBlank(content)){
					span =  Html.fromHtml(content);
				}else 
					span =  Html.fromHtml("");
				about_phone.setText(span);
			}

			@Override
			public void onError(String error) {
			}
		});
	}
	@ViewInject(R.id.about_phone)
	TextView about_phone;

	/**
	 * Each of these handlers opens the about page named by the key string it passes.
	 */
	@Event(type = View.OnClickListener.class, value = 2131427532)
	private void aboutloslosOnClick(View v){
		ActivityUtil.startActivity_about("aboutloslos"); 
	}
	@Event(type = View.OnClickListener.class, value = 2131427533)
	private void instructionOnClick(View v){
		ActivityUtil.startActivity_about("instruction"); 
	}
	@Event(type = View.OnClickListener.class, value = 2131427534)
	private void agreementtOnClick(View v){
		ActivityUtil.startActivity_about("agreementt"); 
	}
	@Event(type = View.OnClickListener.class, value = 2131427535)
	private void platformtipsOnClick(View v){
		ActivityUtil.startActivity_about("Feedback"); 
	}

	@Event(type = View.OnClickListener.class, value = 2131427536)
	private void about_contectusOnClick(View v){
		// Dials the displayed text with hyphens removed, so "400-123-4567" becomes "4001234567";
		// before the request succeeds, this is whatever text the layout holds.
		ActivityUtil.callTelphone(about_phone.getText().toString().replace("-", ""));
	}

}
