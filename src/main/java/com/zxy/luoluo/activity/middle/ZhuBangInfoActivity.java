/*
 * Shows an event sponsor's details, loaded by the sponsor id passed in the intent. xUtils
 * injection binds the annotated view fields and the @Event click methods. init requests the
 * sponsor, fills the text views, loads the main picture, and appends up to three extra images to
 * ll_img from two JSON array fields. Each extra image opens an image browser at its own position
 * among those images. The two phone views dial their displayed number. zhuBang stays null until
 * the response arrives, so tapping the main picture does nothing before then.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.ZhuBang;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZhuBangInfoActivity extends BaseActivity  {
    @ViewInject(R.id.zhuban_name)
    TextView zhuban_name;
    @ViewInject(R.id.lind_name)
    TextView lind_name;
    @ViewInject(R.id.lind_phone)
    TextView lind_phone;
    @ViewInject(R.id.zhubang_fuzhename)
    TextView zhubang_fuzhename;
    @ViewInject(R.id.zhubang_fuzhePhone)
    TextView zhubang_fuzhePhone;
    @ViewInject(R.id.zhubang_content)
    TextView zhubang_content;
    @ViewInject(R.id.zhubang_type_img)
    LinearLayout zhubang_type;
    @ViewInject(R.id.zhubang_type_text)
    TextView zhubang_type_text;
    @ViewInject(R.id.ll_qiyie)
    LinearLayout ll_qiyie;
    @ViewInject(R.id.ll_img)
    LinearLayout ll_img;
    @ViewInject(R.id.zhubanpic)
    ImageView zhubanpic;
    protected ZhuBang zhuBang;
    private ImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhu_bang_info);
        super.onCreate(savedInstanceState);
        // Injection runs after setContentView so the ids resolve against this layout; without it
        // the annotated fields stay null and the @Event methods are never wired as listeners.
        x.view().inject(this);
        title.setText("活动主办方介绍");
            init();
    }
    @Event(value= R.id.zhubanpic, type = View.OnClickListener.class)
    private void zhubanpicOnClick(View v){
        // Before the response arrives there is no picture path to show, so the click is ignored.
        if (zhuBang == null) {
            return;
        }
        // The browser gets a one-element array and starts at index 0, showing only the main
        // picture.
        String []urls={"https://img.sample-host.example:8080/"+zhuBang.getUserpicture()};
        ActivityUtil.imageBrower(0, urls);
    }
    private void init() {
        // A missing "id" extra yields 0, which is still sent as sponsorid=0.
        int id= getIntent().getIntExtra("id",0);
        RequestParams requestParams = new RequestParams("https://app.sample-host.example:8080/api/spons/listonetoone");
        requestParams.addQueryStringParameter("sponsorid",id+"");
        HttpLib.get(requestParams, new HttpLib.RequestListener() {
            @Override
            public void onSuccess(String result) {
                zhuBang = JSON.parseObject(result, ZhuBang.class);
                zhuban_name.setText(zhuBang.getName());
                lind_name.setText(zhuBang.getUsername());
                // The number is wrapped in <u> only for underlining; Html.fromHtml returns styled
                // text whose toString is just the digits, which is what the click handler dials.
                lind_phone.setText(Html.fromHtml("<u>"+zhuBang.getUserphone()+"</u>"));
                zhubang_fuzhename.setText(zhuBang.getResponname());
                zhubang_fuzhePhone.setText(zhuBang.getUsertelephone());
                // userinformation holds a JSON array string; it is used only when it has exactly 5
                // entries, and then only entries 3 and 4 are treated as image paths.
                JSONArray Icon = JSON.parseArray(zhuBang.getUserinformation());
                ImageLoader.getInstance().displayImage("https://img.sample-host.example:8080/"+zhuBang.getUserpicture(),zhubanpic);
                final List<String> urls = new ArrayList<String>();
                final List<ImageView> imags = new ArrayList<ImageView>();
                if (Icon != null && (Icon.size() == 5)) {
                    // For ["a","b","c","p1.jpg",""] only p1.jpg gets a view, because the blank
                    // path is skipped.
                    for (int i=3;i<5;i++) {
                        String imgpath = Icon.get(i).toString();
                        if (!StringUtils.isBlank(imgpath)) {
                            ImageView mImageView = new ImageView(ZhuBangInfoActivity.this);
                            // LayoutParams take pixels, so each thumbnail is 230×230 px with 6 px
                            // margins left and right.
                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(230,230);
                            para.setMargins(6, 0, 6, 0);
                            mImageView.setLayoutParams(para);
                            ll_img.addView(mImageView);
                            ImageLoader.getInstance().displayImage("https://img.sample-host.example:8080/" + imgpath, mImageView);
                            imags.add(mImageView);
                            urls.add("https://img.sample-host.example:8080/" + imgpath);
                        }
                    }
                }
                JSONArray apic = JSON.parseArray(zhuBang.getResponsibility());
                // responsibility is used only when it has exactly 3 entries, and then entry 2 is
                // an image path.
                if (apic != null&&(apic.size() == 3)) {
                    String imgpath = apic.get(2).toString();
                    if (!StringUtils.isBlank(imgpath)) {
                        ImageView mImageView = new ImageView(ZhuBangInfoActivity.this);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(230,230);
                        para.setMargins(6, 0, 6, 0);
                        mImageView.setLayoutParams(para);
                        ll_img.addView(mImageView);
                        ImageLoader.getInstance().displayImage("https://img.sample-host.example:8080/" + imgpath, mImageView);
                        imags.add(mImageView);
                        urls.add("https://img.sample-host.example:8080/" + imgpath);
                    }
                }
                // imags and urls are always appended together, so a view's position k in imags is
                // also its URL's index; e.g. if entry 3 is blank, entry 4's view gets k=0 and
                // opens urls[0].
                int k = 0;
                for (final ImageView imageView : imags) {
                    // kk is a final copy of k for the listener; k itself keeps changing through
                    // the loop.
                    final int kk = k;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL array is built when the image is tapped, from the list
                            // completed above, so it holds every extra image in display order.
                            ActivityUtil.imageBrower(kk, urls.toArray(new String[urls.size()]));
                        }
                    });
                    k++;
                }
                // Only type 1 is shown as personal; every other value is shown as an enterprise.
                if (zhuBang.getType() == 1) {
                    zhubang_type.setBackgroundResource(R.drawable.geren_bg);
                    zhubang_type_text.setText("个人");
                } else {
                    zhubang_type.setBackgroundResource(R.drawable.qiye_bg);
                    zhubang_type_text.setText("企业");
                }
                // toString drops the styling produced by Html.fromHtml, so the introduction
                // appears as plain text with its tags removed.
                zhubang_content.setText(Html.fromHtml(zhuBang.getEntintroduction()).toString());
            }
            @Override
            public void onError(String error) {
 
            }
        });
 
    }
    @Event(value = R.id.lind_phone, type = View.OnClickListener.class)
    private void lind_phoneOnClick(View v) {
        // The displayed text is dialed; before the response arrives it is whatever the layout
        // holds.
        ActivityUtil.callTelphone(lind_phone.getText().toString());
    }
    @Event(value = R.id.zhubang_fuzhePhone, type = View.OnClickListener.class)
    private void zhubang_fuzhePhoneOnClick(View v) {
        ActivityUtil.callTelphone(zhubang_fuzhePhone.getText().toString());
    }
 
}
