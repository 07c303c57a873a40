// Stand-in for the com.simple.commonadapter library's GodViewHolder: only the members this app calls.
package com.simple.commonadapter.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds one row view and remembers the child views looked up in it. */
public class GodViewHolder {

	private final View mItemView;
	private final SparseArray<View> mViews = new SparseArray<View>();

	public GodViewHolder(View itemView) {
		mItemView = itemView;
	}

	public View findViewById(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mItemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public GodViewHolder setText(int viewId, CharSequence text) {
		((TextView) findViewById(viewId)).setText(text);
		return this;
	}

	public GodViewHolder setImageResource(int viewId, int resId) {
		((ImageView) findViewById(viewId)).setImageResource(resId);
		return this;
	}
}
