/*
 * Builds a report form for the activity whose id arrives in the "aid" extra and posts it with the
 * user's text, phone and uploaded pictures. The phone field starts with the application's stored
 * phone, and the pictures flow from the multi-image selector into onActivityResult, then through
 * HttpLib.uploadMulti. Only a successful upload replaces both mSelectPath (what the grid shows)
 * and urls (what picmsg sends), so the two stay index-aligned. Submitting validates the content,
 * then the phone, then posts and closes the screen on success.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.PubSelectedImgsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新建举报
 */
public class JuBaoNewActivity extends BaseActivity {

	/**
	 * Shows mSelectPath through pubSelectedImgsAdapter, one thumbnail per chosen picture path.
	 */
	@ViewInject(R.id.jb_gridView)
	GridView gridView;

	private PubSelectedImgsAdapter pubSelectedImgsAdapter;
	/**
	 * Handed to the adapter at creation; the code only mutates it in place (clear, addAll, remove)
	 * and then calls notifyDataSetChanged, never reassigning it.
	 */
	private ArrayList<String> mSelectPath = new ArrayList<String>();
	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	private static final int REQUEST_IMAGE = 2;
	/**
	 * Sent as activityid; 0 when the starting intent has no "aid" extra.
	 */
	private int aid;

	@ViewInject(R.id.jb_edt_mobile)
	EditText jb_edt_mobile;
	@ViewInject(R.id.jb_edt_content)
	EditText jb_edt_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ju_bao_new);
		super.onCreate(savedInstanceState);

		x.view().inject(this);
		aid=getIntent().getIntExtra("aid", 0);
		title.setText("活动举报");
		tv_title_right.setText("提交举报");
		tv_title_right.setVisibility(View.VISIBLE);
		UserApplication userApplication=(UserApplication)getApplication();
		jb_edt_mobile.setText(Html.fromHtml(userApplication.getPhone()));
		pubSelectedImgsAdapter = new PubSelectedImgsAdapter(
				getApplicationContext(), mSelectPath,
				new PubSelectedImgsAdapter.OnItemClickClass() {
					@Override
					public void OnItemClick(View v, int position) {
						// Tapping a thumbnail drops that path from the list the grid shows and
						// its stored path from urls, keeping the two index-aligned.
						mSelectPath.remove(position);
						// Example: with three pictures, tapping the second gives position 1, so
						// urls goes from a three-element JSON array to a two-element one while
						// mSelectPath loses the same entry.
						List<String> list_url = JSON.parseArray(urls, String.class);
						list_url.remove(position);
						urls = JSON.toJSONString(list_url);

						pubSelectedImgsAdapter.notifyDataSetChanged();

					}
				});
		gridView.setAdapter(pubSelectedImgsAdapter);
	}

	@Event(value = R.id.tv_title_right, type = View.OnClickListener.class)
	private void tv_title_rightOnClick(View v) {
		// Content is checked before the phone, so an empty content shows only its own toast even
		// when the phone is also wrong.
		if (jb_edt_content.getText().toString().equals("")) {
			ToastUtils.show(this, "内容必填");
		} else if (jb_edt_mobile.getText().toString().equals("")||jb_edt_mobile.getText().length()!=11) {
			// The phone check counts characters only: a 10-character entry is refused, and any
			// 11-character entry passes.
			ToastUtils.show(this,"手机号码格式不正确");
		}else{
			RequestParams requestParams = new RequestParams("https://app.server.example:8080/api/repor/add");
			requestParams.addBodyParameter("activityid", aid+"");
			// picmsg carries the stored paths of the pictures still shown, as a JSON array, or ""
			// if no upload has succeeded.
			requestParams.addBodyParameter("picmsg", urls);
			requestParams.addBodyParameter("phone", jb_edt_mobile.getText().toString());
			requestParams.addBodyParameter("reportContext", jb_edt_content.getText().toString());
			// Success shows a toast and closes the form; onError is empty, so a failed post leaves
			// the form open with its entries.
			HttpLib.post(requestParams, new HttpLib.RequestListener() {
				
				@Override
				public void onSuccess(String result) {
					ToastUtils.show(getApplicationContext(), "举报成功");
					finish();
				}
				
				@Override
				public void onError(String error) {
					
				}
			});
			
		}
	}
	/**
	 * Set in the upload success callback in onActivityResult; a removed picture drops its path.
	 */
	private String urls = "";

	/**
	 * Only a RESULT_OK answer to REQUEST_IMAGE is handled; a cancelled picker leaves the pictures
	 * and urls unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			final ArrayList<String> new_mSelectPath = data
					.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
			// A selection equal to the current one skips the upload, and an empty selection leaves
			// the grid and urls as they were.
			if (!ListUtils.isEquals(mSelectPath, new_mSelectPath)) {

				if (!ListUtils.isEmpty(new_mSelectPath)) {
					List<File> files = new ArrayList<File>();
					for (String mpath : new_mSelectPath) {
						files.add(new File(mpath));
					}
					

					// The whole new selection is uploaded, including pictures picked earlier,
					// because res replaces urls as a whole rather than being appended.
					HttpLib.uploadMulti(this, files, new HttpLib.UploadMultiListener() {

						@Override
						public void onSuccess(String res) {
							mSelectPath.clear();
							mSelectPath.addAll(new_mSelectPath);
							pubSelectedImgsAdapter.notifyDataSetChanged();
							// res becomes picmsg and is parsed as a JSON array of strings when a
							// thumbnail is removed.
							urls = res;
						}

						// On failure nothing changes, so the grid and urls still show the previous
						// successful upload.
						@Override
						public void onError(String error) {

						}
					});
				}

			}
		}
	}

	@Event(value = R.id.jb_upimg, type = View.OnClickListener.class)
	private void jb_upimgOnClick(View v) {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		// 最大图片选择数量
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5);
		// 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
				MultiImageSelectorActivity.MODE_MULTI);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			// Pre-selects the current pictures, so the picker returns the full new set rather than
			// only additions.
			intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
					mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}
}
