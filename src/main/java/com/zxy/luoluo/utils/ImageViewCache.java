/*
 * Thin static wrappers over the ImageLoader singleton: one shows a URL in an ImageView, the other
 * builds display options.
 */
package com.zxy.luoluo.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.R;

/**
 * 图片加载（Universal Image Loader，已在UserApplication中初始化）
 */
public class ImageViewCache {

	public static void loadingImages(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/** 加载中、空地址、失败时都显示默认图，内存和磁盘缓存 */
	public static DisplayImageOptions initOptionsDetail() {
		// Each call builds a new object, so keep one and reuse it if many views are bound.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaut_loading)
				.showImageForEmptyUri(R.drawable.defaut_loading)
				.showImageOnFail(R.drawable.defaut_loading)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
