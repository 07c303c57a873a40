/*
 * Adapter that shows each item as a padded TextView holding the item's string form, with a
 * background that changes colour while the view is selected. Items only accumulate, through
 * onlyAddAll, which appends and refreshes.
 */
package com.zxy.luoluo.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout的标签：每项显示其文字（toString），选中时换底色
 */
public class TagAdapter<T> extends BaseAdapter {
	private final Context mContext;
	/**
	 * The adapter owns this list and never replaces it, so items passed in are copied rather than
	 * shared with the caller's list.
	 */
	private final List<T> mDataList = new ArrayList<T>();

	public TagAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		float density = mContext.getResources().getDisplayMetrics().density;
		// Spacing scales with density: at 3.0, pad is 24 px, which gives 48 px side padding, 24 px
		// top and bottom padding and 12 px margins.
		int pad = (int) (8 * density);
		TextView textView = new TextView(mContext);
		StateListDrawable background = new StateListDrawable();
		// The selected state must be added before the empty state set, because StateListDrawable
		// uses the first match and an empty set matches any state.
		background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(0xFFFF9900));
		background.addState(new int[] {}, new ColorDrawable(0xFFEEEEEE));
		textView.setBackgroundDrawable(background);
		textView.setTextColor(0xFF333333);
		textView.setPadding(pad * 2, pad, pad * 2, pad);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
		textView.setLayoutParams(params);
		// String.valueOf shows "null" for a null item instead of throwing.
		textView.setText(String.valueOf(mDataList.get(position)));
		return textView;
	}

	/** 在已有标签后追加 */
	public void onlyAddAll(List<T> datas) {
		mDataList.addAll(datas);
		notifyDataSetChanged();
	}
}
