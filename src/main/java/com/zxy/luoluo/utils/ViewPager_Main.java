/*
 * All work happens in the constructor: it replaces the container's children with a new ViewPager
 * and gives it an adapter over the list.
 */
package com.zxy.luoluo.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 首页轮播：在容器里放一个ViewPager，每页显示一项的图片（HttpApi.IMG + icon），
 * 点击打开cls页面，extra "id" 为该项url的数字
 */
public class ViewPager_Main {

	public ViewPager_Main(final Activity activity, final List<AdvInfo> list, View container,
			TextView title, final Class<?> cls) {
		ViewPager viewPager = new ViewPager(activity);
		// container must be a ViewGroup, or this cast throws ClassCastException.
		ViewGroup group = (ViewGroup) container;
		group.removeAllViews();
		group.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself, so each page key is compared by
				// identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup pager, int position) {
				final AdvInfo advInfo = list.get(position);
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageViewCache.loadingImages(HttpApi.IMG + advInfo.getIcon(), imageView,
						ImageViewCache.initOptionsDetail());
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, cls);
						// url must hold a whole number; text such as "abc" throws
						// NumberFormatException when the slide is tapped.
						intent.putExtra("id", Long.parseLong(advInfo.getUrl()));
						activity.startActivity(intent);
					}
				});
				pager.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup pager, int position, Object object) {
				// Pages the pager drops are removed, so only the nearby ones stay attached.
				pager.removeView((View) object);
			}
		});
	}
}
