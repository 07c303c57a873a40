// Stand-in for the TagCloudLinkView library's widget (com.ns.developer.tagview): only the members
// this app calls; its tag views are built in code and wrapped into rows by the FlowTagLayout
// stand-in it extends.
package com.ns.developer.tagview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hhl.library.FlowTagLayout;
import com.ns.developer.tagview.entity.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags left to right, wrapping into rows. add() only records a tag; drawTags() shows the
 * recorded tags. A tap on a tag reports it to the select listener. When a delete listener is set,
 * each tag carries a "×": a tap on it removes the tag, redraws and reports the tag to that listener.
 */
public class TagCloudLinkView extends FlowTagLayout {

	public interface OnTagSelectListener {
		void onTagSelected(Tag tag, int position);
	}

	public interface OnTagDeleteListener {
		void onTagDeleted(Tag tag, int position);
	}

	private final List<Tag> mTags = new ArrayList<Tag>();
	private final int mGap;
	private OnTagSelectListener mSelectListener;
	private OnTagDeleteListener mDeleteListener;

	public TagCloudLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	public void add(Tag tag) {
		mTags.add(tag);
	}

	/** Removes the tag at position and redraws. */
	public void remove(int position) {
		mTags.remove(position);
		drawTags();
	}

	public List<Tag> getTags() {
		return mTags;
	}

	public void setOnTagSelectListener(OnTagSelectListener listener) {
		mSelectListener = listener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener listener) {
		mDeleteListener = listener;
	}

	public void drawTags() {
		removeAllViews();
		for (int i = 0; i < mTags.size(); i++) {
			final Tag tag = mTags.get(i);
			final int position = i;
			LinearLayout item = new LinearLayout(getContext());
			item.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
			item.setPadding(2 * mGap, mGap, 2 * mGap, mGap);
			TextView text = new TextView(getContext());
			text.setText(tag.getText());
			text.setTextColor(Color.DKGRAY);
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectListener != null) {
						mSelectListener.onTagSelected(tag, position);
					}
				}
			});
			item.addView(text);
			if (mDeleteListener != null) {
				TextView delete = new TextView(getContext());
				delete.setText("×");
				delete.setTextColor(Color.RED);
				delete.setPadding(2 * mGap, 0, 0, 0);
				delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mTags.remove(position);
						drawTags();
						mDeleteListener.onTagDeleted(tag, position);
					}
				});
				item.addView(delete);
			}
			MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(mGap, mGap, mGap, mGap);
			addView(item, lp);
		}
	}
}
