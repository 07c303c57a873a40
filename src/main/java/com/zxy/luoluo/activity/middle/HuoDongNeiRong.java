/*
 * Lets the user edit an activity's text content and its set of images, then returns both to the
 * caller as the activity result. The caller's extras seed three parallel states: a JSON array of
 * server-relative image paths (urls), the matching local file paths (mSelectPath) and the text.
 * initGridView turns urls into full addresses and shows either the local paths or those addresses
 * in the grid, and tapping a grid item removes it from every list at once. Picking new images
 * uploads them, and only on success replaces the local paths and urls and rebuilds the grid.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.adapter.PubSelectedImgsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongNeiRong extends BaseActivity {
	/**
	 * Request code that onActivityResult matches to recognise the image selector's answer.
	 */
	private static final int REQUEST_IMAGE = 2;
	@ViewInject(R.id.neiRong_edt)
	EditText neiRong_edt;
	/**
	 * Server-relative image paths parsed from urls; index i here lines up with index i in lists
	 * and in the grid.
	 */
	protected ArrayList<String> list_url;
	/**
	 * JSON array text of server-relative paths, read from the "iconsurl" extra, replaced by the
	 * upload response and returned under the same key on submit.
	 */
	private String urls = "";
	ArrayList<String> lists = new ArrayList<String>(); // 获得绝对路径list
	private ArrayList<String> mmSelectPath = new ArrayList<String>(); // GridView显示所需要的路径list
	PubSelectedImgsAdapter pubSelectedImgsAdapter;
	@ViewInject(R.id.hdnr_gridView)
	GridView gridView;
	/**
	 * Local paths of the selected images, or null when the caller passes no "icons" extra; they
	 * are preselected in the picker and returned under "icons".
	 */
	private ArrayList<String> mSelectPath;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huo_dong_nei_rong);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		setTv_right(true);
		setTv_right("确定");
		title.setText("活动内容编辑");
		Intent intent = getIntent();
		urls = intent.getStringExtra("iconsurl");
		mSelectPath = intent.getStringArrayListExtra("icons");
		neiRong_edt.setText(intent.getStringExtra("content"));
		initGridView();
	}

	@Event(value = R.id.huodong_icon_add, type = View.OnClickListener.class)
	private void onClickUpimg(View v) {
		Intent intent = new Intent(HuoDongNeiRong.this,
				MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		// 最大可选择图片数量
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5);
		// 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE
		// 或多选/MultiImageSelectorActivity.MODE_MULTI)
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
				MultiImageSelectorActivity.MODE_MULTI);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
					mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	protected void initGridView() {
		// If parsing yields null, list_url stays null and no server addresses are built.
		list_url = (ArrayList<String>) JSON.parseArray(urls, String.class);
		// lists may be the very list the grid shows, so it is emptied before refilling; otherwise
		// a rebuild after upload would duplicate its entries.
		lists.clear();
		if (list_url != null) {
			for (String url : list_url) {
				// Each relative path gets the image host prefix, e.g. "a.jpg" becomes the host
				// address followed by "a.jpg".
				url = "https://img.server.example:8080/" + url;
				lists.add(url);
			}
		}
		// The grid's list is the same object as mSelectPath or lists, not a copy, so a removal in
		// the click handler also changes what the adapter shows.
		if (mSelectPath != null) {
			mmSelectPath = mSelectPath;
		} else {
			mmSelectPath = lists;
		}
		pubSelectedImgsAdapter = new PubSelectedImgsAdapter(
				getApplicationContext(), mmSelectPath,
				new PubSelectedImgsAdapter.OnItemClickClass() {
					@Override
					public void OnItemClick(View v, int Position) {
						// These three lists must stay index-aligned with the grid. urls is
						// re-serialized so the returned "iconsurl" drops the removed image too.
						// Without local paths (mSelectPath null) the grid shows lists itself.
						if (mSelectPath != null) {
							mSelectPath.remove(Position);
						}
						lists.remove(Position);
						list_url.remove(Position);
						urls = JSON.toJSONString(list_url);
						pubSelectedImgsAdapter.notifyDataSetChanged();
					}
				});
		gridView.setAdapter(pubSelectedImgsAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取返回的图片列表
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			final ArrayList<String> new_mSelectPath = data
					.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
			// Uploads only when the picker returned a non-empty selection that differs from the
			// current one; an unchanged or empty result leaves everything as it was.
			if (!ListUtils.isEquals(mSelectPath, new_mSelectPath) && !ListUtils.isEmpty(new_mSelectPath)) {
				// 不相等走这里
				List<File> files = new ArrayList<File>();
				for (String mpath : new_mSelectPath) {
					files.add(new File(mpath));
				}
				// 上传服务器，返回的urllist然后前台展示到列表中
				HttpLib.uploadMulti(this, files, new HttpLib.UploadMultiListener() {

					@Override
					public void onSuccess(String res) {
						// Both fields change only after the upload succeeds, so a failed upload
						// keeps the previous images and urls.
						mSelectPath = new_mSelectPath;
						// The response body is stored as it stands, so initGridView must be able
						// to parse it as a JSON array of relative paths.
						urls = res;
						initGridView();
					}

					@Override
					public void onError(String error) {

					}
				});

			}
		}
	}

	@Event(value = R.id.tv_title_right, type = View.OnClickListener.class)
	private void onClickSubmit(View v) {
		// Blank text, including whitespace only, blocks submission with a toast and keeps the
		// editor open.
		if (StringUtils.isBlank(neiRong_edt.getText().toString())) {
			ToastUtils.show(this, "内容必填");
			return;
		}
		Intent intent = new Intent();
		// mSelectPath may still be null here if the caller gave no local paths and none were
		// picked.
		intent.putStringArrayListExtra("icons", mSelectPath);
		intent.putExtra("iconsurl", urls);
		intent.putExtra("content", neiRong_edt.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
