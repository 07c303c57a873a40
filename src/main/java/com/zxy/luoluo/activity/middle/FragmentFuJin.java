/*
 * Shows the nearby screen with two tabs, nearby activities and nearby people, each a child
 * fragment swapped into R.id.fragment_fujin. Tab clicks go through onClick to showTab, which
 * recolours the tab labels and calls switchFragmentContent with mContent as the fragment to hide.
 * Fragments that are already added get hidden and shown rather than replaced. When no state was
 * saved, the activities tab is added first. The right title button opens HuoDongFaBu.
 */
package com.zxy.luoluo.activity.middle;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.luoluo.R;

/**
 * 附近fragment
 */
public class FragmentFuJin extends Fragment implements View.OnClickListener {

    private View v;

    private TextView title, fujinderen, fujinhuodong;
    private TextView tv_title_left;
    private ImageView iv_title_left;
    private TextView tv_title_right;
    /**
     * Both tab fragments are created with this fragment and reused on every switch, so hiding one
     * keeps its view and state.
     */
    private FragmentFuJinHuoDong hdfragment = new FragmentFuJinHuoDong();
    private FragmentFuJinDeRen drfragment = new FragmentFuJinDeRen();

    /**
     * Currently shown tab fragment; null until the first switch, when there is nothing to hide.
     */
    private Fragment mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_fujin, null);
        init();
        // Only a fresh start adds the activities tab; with saved state nothing is added here.
        if (savedInstanceState == null) {

            switchFragmentContent(mContent, hdfragment);
        }
        return v;
    }

    private void init() {
        fujinderen = (TextView) v.findViewById(R.id.fujin_fujinderen);
        fujinhuodong = (TextView) v.findViewById(R.id.fujin_fujindehuodong);

        title = (TextView) v.findViewById(R.id.title);

        tv_title_left = (TextView) v.findViewById(R.id.tv_title_left);
        iv_title_left = (ImageView) v.findViewById(R.id.iv_title_left);
        tv_title_right = (TextView) v.findViewById(R.id.tv_title_right);

        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setTextColor(getResources().getColor(R.color.white));
        tv_title_right.setPadding(6, 6, 6, 6);
        tv_title_right.setBackgroundResource(R.drawable.release_act);
        tv_title_right.setText(R.string.release_act);
        tv_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HuoDongFaBu.class);
                startActivity(intent);

            }
        });

        tv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setVisibility(View.GONE);

        title.setText("附近");

        fujinderen.setOnClickListener(this);
        fujinhuodong.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The activities label maps to tab 1 and the people label to tab 2.
        switch (v.getId()) {
            case R.id.fujin_fujindehuodong:
                showTab(1);
                break;
            case R.id.fujin_fujinderen:
                showTab(2);
            default:
                break;
        }
    }

    /**
     * The chosen tab label gets title_color and the other gets c666666 before its fragment is
     * shown.
     */
    private void showTab(int findex) {
        switch (findex) {
            case 1:
                fujinhuodong.setTextColor(getResources().getColor(R.color.title_color));
                fujinderen.setTextColor(getResources().getColor(R.color.c666666));
                switchFragmentContent(mContent, hdfragment);
                break;
            case 2:
                fujinderen.setTextColor(getResources().getColor(R.color.title_color));
                fujinhuodong.setTextColor(getResources().getColor(R.color.c666666));
                switchFragmentContent(mContent, drfragment);
                break;
            default:
                break;
        }
    }

    // 替換fragment顯示
    public void switchFragmentContent(Fragment from, Fragment to) {
        FragmentManager fm = getFragmentManager();
        // Switching to the tab already shown does nothing. Trace: the start adds the activities
        // fragment, tapping people hides activities and adds people, and tapping activities again
        // hides people and shows the already added activities fragment.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                if (from != null) {
                    transaction.hide(from);
                }
                transaction.add(R.id.fragment_fujin, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }
}
