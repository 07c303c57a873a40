/*
 * A report-contact screen that loads a phone text and an email text from two separate config
 * requests and shows each as HTML. Both requests run independently, and each fills only its own
 * TextView when it succeeds. Tapping the phone row dials whatever text the phone view currently
 * shows.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.utils.HttpApi;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class JuBaoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout tel;
    private TextView phone;
    private TextView youxiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jubao);
        super.onCreate(savedInstanceState);
        setTitle("举报");
        tel = (RelativeLayout) findViewById(R.id.jubao_tel);
        phone = (TextView) findViewById(R.id.jubao_phone);
        youxiang = (TextView) findViewById(R.id.jubao_youxiang);

        // The key passed to HttpApi.OTHER selects which config entry is returned. The phone and
        // email requests differ only in this key and in their target view.
        RequestParams phoneParams = new RequestParams(HttpApi.OTHER("Reportphone"));

        HttpLib.get(phoneParams, new HttpLib.RequestListener() {
            @Override
            public void onSuccess(String result) {
                String content = null;
                try {
                    // A response without a "context" string throws JSONException here, which
                    // leaves content null and makes the view show empty text instead of failing.
                    content = new JSONObject(result).getString("context");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Spanned span;
                // Blank or null content renders as an empty span, so the previous text in the view
                // is cleared.
                if (!StringUtils.isBlank(content)) {
                    span = Html.fromHtml(content);
                } else {
                    span = Html.fromHtml("");
                }
                phone.setText(span);
            }

            @Override
            public void onError(String error) {

            }
        });
        RequestParams emailParams = new RequestParams(HttpApi.OTHER("Reportemail"));

        HttpLib.get(emailParams, new HttpLib.RequestListener() {
            @Override
            public void onSuccess(String result) {
                String content = null;
                try {
                    content = new JSONObject(result).getString("context");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Spanned span;
                if (!StringUtils.isBlank(content)) {
                    span = Html.fromHtml(content);
                } else {
                    span = Html.fromHtml("");
                }
                youxiang.setText(span);
            }

            @Override
            public void onError(String error) {

            }
        });

        tel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jubao_tel:
                // Dials the displayed phone text after trimming it and removing hyphens, so
                // "12-34" becomes "1234". If the phone request has not succeeded yet, the text is
                // whatever the layout set.
                ActivityUtil.callTelphone(phone.getText().toString().trim().replace("-", ""));
                break;
        }
    }
}
