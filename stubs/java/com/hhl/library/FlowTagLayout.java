// Stand-in for the FlowTagLayout library (com.hhl.library): only the members this app calls.
package com.hhl.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one view per adapter item, left to right, wrapping into rows, and rebuilds them whenever the
 * adapter's data changes. In FLOW_TAG_CHECKED_SINGLE mode a tap selects that tag alone, or clears
 * the selection when the tag was already selected; selected tag views are marked with
 * View.setSelected(true), and each change is reported to the OnTagSelectListener.
 */
public class FlowTagLayout extends ViewGroup {

	public static final int FLOW_TAG_CHECKED_NONE = 0;
	/**
	 * The library also has a multi-select mode; this stub has only these two, so any mode other
	 * than FLOW_TAG_CHECKED_SINGLE leaves taps with no effect on the selection.
	 */
	public static final int FLOW_TAG_CHECKED_SINGLE = 1;

	private ListAdapter mAdapter;
	private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
	private OnTagSelectListener mOnTagSelectListener;
	private final List<Integer> mSelected = new ArrayList<Integer>();
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reload();
		}

		@Override
		public void onInvalidated() {
			reload();
		}
	};

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		reload();
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setTagCheckedMode(int tagMode) {
		mTagCheckMode = tagMode;
	}

	public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
		mOnTagSelectListener = onTagSelectListener;
	}

	/** New data clears the selection. */
	private void reload() {
		removeAllViews();
		// The library can start tags selected when the adapter implements its
		// OnInitSelectedPosition; this stub always rebuilds with nothing selected.
		mSelected.clear();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			View child = mAdapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagClick(position);
				}
			});
			addView(child);
		}
	}

	private void onTagClick(int position) {
		if (mTagCheckMode != FLOW_TAG_CHECKED_SINGLE) {
			return;
		}
		boolean wasSelected = mSelected.contains(position);
		mSelected.clear();
		if (!wasSelected) {
			mSelected.add(position);
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(mSelected.contains(i));
		}
		if (mOnTagSelectListener != null) {
			mOnTagSelectListener.onItemSelect(this, new ArrayList<Integer>(mSelected));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			x += w;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			widest = Math.max(widest, x);
		}
		setMeasuredDimension(
				resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x + lp.leftMargin;
			int top = getPaddingTop() + y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
