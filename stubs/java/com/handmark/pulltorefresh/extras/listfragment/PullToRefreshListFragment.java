// Stand-in for the Android-PullToRefresh "extras" PullToRefreshListFragment (not served by any
// registry): only the members this app calls, over the served PullToRefreshListView.
package com.handmark.pulltorefresh.extras.listfragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A platform ListFragment whose list is a PullToRefreshListView: the plain list of the
 * ListFragment layout is swapped for it, and its inner ListView (id android.R.id.list) becomes the
 * fragment's list, so the ListFragment methods (setListShown, getListView) keep working.
 */
public class PullToRefreshListFragment extends ListFragment {

	private PullToRefreshListView mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		View list = layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) list.getParent();
		int index = parent.indexOfChild(list);
		parent.removeViewAt(index);
		mPullToRefreshListView = new PullToRefreshListView(inflater.getContext());
		parent.addView(mPullToRefreshListView, index, list.getLayoutParams());
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Callers fill the pull-to-refresh list's adapter themselves, which ListFragment does not
		// see, so the list is shown from the start rather than behind the progress view.
		setListShownNoAnimation(true);
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}
}
