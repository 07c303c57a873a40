/*
 * Shows one image at a time from the "urls" array passed by ActivityUtil.imageBrower, starting at
 * the "position" extra. The previous and next buttons move the index within the array and redraw
 * both the title and the image.
 */
package com.zxy.luoluo.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看大图
 */
public class Activity_imageBrower extends BaseActivity {

	@ViewInject(R.id.brower_img)
	ImageView brower_img;

	private String[] urls;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image_brower);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		urls = getIntent().getStringArrayExtra("urls");
		position = getIntent().getIntExtra("position", 0);
		show();
	}

	private void show() {
		// The title counts from 1: position 2 of five URLs shows "3/5".
		setTitle((position + 1) + "/" + urls.length);
		ImageLoader.getInstance().displayImage(urls[position], brower_img);
	}

	@Event(R.id.brower_prev)
	private void prevOnClick(View v) {
		// A tap on the first image is ignored instead of moving below index 0.
		if (position > 0) {
			position--;
			show();
		}
	}

	@Event(R.id.brower_next)
	private void nextOnClick(View v) {
		// A tap on the last image is ignored, so the index never passes urls.length - 1.
		if (position < urls.length - 1) {
			position++;
			show();
		}
	}
}
