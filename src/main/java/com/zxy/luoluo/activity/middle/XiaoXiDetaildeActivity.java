/*
 * Displays one message passed in the "message" intent extra. It sets the title, loads the image
 * from the image host with getSyimages as the path, and shows the HTML content reduced to plain
 * text.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.Messages;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XiaoXiDetaildeActivity extends BaseActivity {
    @ViewInject(R.id.xiaoxi_img)
    ImageView xiaoxi_img;
    @ViewInject(R.id.xiaoxi_title)
    TextView xiaoxi_title;
    @ViewInject(R.id.xiaoxi_content)
    TextView xiaoxi_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiao_xi_detailde);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setTitle("消息详情");
        // The caller must put a Serializable Messages under "message"; its fields are read without
        // checks.
        Messages messages = (Messages) getIntent().getSerializableExtra("message");
        xiaoxi_title.setText(messages.getSyTitle());
        TimeUtils.getFormatedDateTime("yyyy/MM/dd HH:mm", messages.getSytime() * 1000);
        ImageViewCache.loadingImages("https://img.sample.example:8080/" + messages.getSyimages(), xiaoxi_img, ImageViewCache.initOptionsDetail());
        // Calling toString on the result of Html.fromHtml keeps only the text and drops tags and
        // styling.
        xiaoxi_content.setText(Html.fromHtml(messages.getSycontent()).toString());
    }


}
