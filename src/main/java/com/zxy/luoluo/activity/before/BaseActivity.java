/*
 * Base for the app's screens. It locks portrait orientation, caches the shared title-bar views,
 * and makes the left title icon finish the screen. Subclasses must call setContentView before
 * super.onCreate, because the view lookups here run against the layout already set. Otherwise
 * every title-bar field would be null. The helper methods then change the text, images and
 * visibility of those cached views.
 */
package com.zxy.luoluo.activity.before;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.luoluo.R;

public abstract class BaseActivity extends Activity {
	private static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Points to this activity itself, assigned in onCreate. Subclasses use it wherever a Context
	 * or Activity is needed.
	 */
	public Activity mContext;
	public ImageView iv_title_left, iv_title_right;
	public TextView tv_title_left, tv_title_right, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		title = (TextView) findViewById(R.id.title);
		// Depends on iv_title_left having been found above; a layout without R.id.iv_title_left
		// would make this call fail.
		Back();
	}

	public void close(View v) {
		finish();
	}

	/**
	 * An overload taking String; it writes to the title TextView instead of calling
	 * Activity.setTitle(CharSequence).
	 */
	public void setTitle(String s) {
		title.setText(s);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void Back() {
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The boolean setters choose between VISIBLE and GONE, so a hidden view takes no space. The
	 * String and int overloads set text or an image resource.
	 */
	public void setIv_left(boolean visible) {
		if (visible) {
			iv_title_left.setVisibility(View.VISIBLE);
		} else {
			iv_title_left.setVisibility(View.GONE);
		}
	}

	public void setIv_right(boolean visible) {
		if (visible) {
			iv_title_right.setVisibility(View.VISIBLE);
		} else {
			iv_title_right.setVisibility(View.GONE);
		}
	}

	public void setTv_left(boolean visible) {
		if (visible) {
			tv_title_left.setVisibility(View.VISIBLE);
		} else {
			tv_title_left.setVisibility(View.GONE);
		}
	}

	public void setTv_right(boolean visible) {
		if (visible) {
			tv_title_right.setVisibility(View.VISIBLE);
		} else {
			tv_title_right.setVisibility(View.GONE);
		}
	}

	public void setTv_right(String s) {
		tv_title_right.setText(s);
	}

	public void setTv_left(String s) {
		tv_title_left.setText(s);
	}

	public void setIv_left(int r) {
		iv_title_left.setImageResource(r);
	}

	public void setIv_right(int r) {
		iv_title_right.setImageResource(r);
	}

	/**
	 * A null class starts nothing. Otherwise it launches zclass from mContext with only
	 * FLAG_ACTIVITY_CLEAR_TASK set.
	 */
	public void startActivityClearTask(Class zclass) {
		if (zclass != null) {
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setClass(mContext, zclass);
			mContext.startActivity(i);
		}
	}
}
