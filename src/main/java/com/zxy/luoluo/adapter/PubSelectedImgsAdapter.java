/*
 * Feeds a grid of thumbnails for the caller's list of image paths, loading each through
 * ImageViewCache. The adapter keeps the list it was given, so the grid follows once the caller
 * changes that list and calls notifyDataSetChanged. A tap reports the view and its position to
 * OnItemClickClass.
 */
package com.zxy.luoluo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zxy.luoluo.utils.ImageViewCache;

import java.util.List;

/**
 * 已选图片的网格：本地图片路径或网络地址，点一张图回调OnItemClick（调用者据此移除）
 */
public class PubSelectedImgsAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> paths;
	private OnItemClickClass onItemClickClass;

	public interface OnItemClickClass {
		void OnItemClick(View v, int position);
	}

	public PubSelectedImgsAdapter(Context mContext, List<String> paths, OnItemClickClass onItemClickClass) {
		this.mContext = mContext;
		this.paths = paths;
		this.onItemClickClass = onItemClickClass;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// The height is 80 dp converted to pixels, so at density 2.0 it is 160 px; the width
			// fills the column.
			int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = paths.get(position);
		ImageViewCache.loadingImages(path.startsWith("http") ? path : "file://" + path, imageView,
				ImageViewCache.initOptionsDetail());
		// The listener is set on every bind, not only when the view is created, so a recycled view
		// reports its current position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickClass.OnItemClick(v, position);
			}
		});
		return imageView;
	}
}
