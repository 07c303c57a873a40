// Stand-in for the com.simple.commonadapter library's ListViewAdapter: only the members this app calls.
package com.simple.commonadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.simple.commonadapter.viewholders.GodViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: each row is inflated once, kept with a GodViewHolder, and
 * bound by the subclass in onBindData.
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

	protected List<T> mDataSet = new ArrayList<T>();
	private final int mLayoutId;

	public ListViewAdapter(int layoutId) {
		mLayoutId = layoutId;
	}

	/** Starts with a copy of the given items. */
	public ListViewAdapter(int layoutId, List<T> items) {
		this(layoutId);
		if (items != null) {
			mDataSet.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return mDataSet.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GodViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
			viewHolder = new GodViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GodViewHolder) convertView.getTag();
		}
		onBindData(viewHolder, position, getItem(position));
		return convertView;
	}

	/** Binds the item at position into the row that viewHolder holds. */
	protected abstract void onBindData(GodViewHolder viewHolder, int position, T item);

	/** Appends the items (none for null) and refreshes the list. */
	public void addItems(List<T> items) {
		if (items != null) {
			mDataSet.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mDataSet.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		mDataSet.clear();
		notifyDataSetChanged();
	}
}
