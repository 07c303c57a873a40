/*
 * Shows the user's balance in a list header and the money journal entries as plain text rows
 * beneath it. The journal is fetched again on every resume, and a new adapter is built from the
 * response each time. The right title text is shown in place of the right icon, and tapping it
 * opens YinHangKaActivity.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.Monlyjournal;
import com.zxy.luoluo.database.Monlyjournal_list;
import com.zxy.luoluo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class WoDeYuEActivity extends BaseActivity {
	private TextView yue_money;
	private View header;
	private ListView lv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wodeyue);
		super.onCreate(savedInstanceState);
		// xUtils injection connects the @Event handler below to the tv_title_right view.
		x.view().inject(this);
		setTitle("我的余额");
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提现");
		lv = (ListView) findViewById(R.id.homepage_yue_listView);
		// The header is inflated without a parent and added before any adapter is set; onResume
		// sets the adapter only later.
		header = LayoutInflater.from(mContext).inflate( 
				R.layout.list_header_yue, null);
		yue_money = (TextView) header.findViewById(R.id.yue_money);
		lv.addHeaderView(header);
	}

	@Event(value = R.id.tv_title_right, type = View.OnClickListener.class)
	private void tv_title_rightOnClick(View v) {

		ActivityUtil.startActivity(YinHangKaActivity.class);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each successful response sets the balance text from getPersonalMany and rebuilds all
		// journal rows.
		HttpLib.get("https://app.sample.example:8080/api/user/monlyjournallist",
				new HttpLib.RequestListener() {
			@Override
			public void onSuccess(String result) {
				Monlyjournal_list monlyjournal_list = JSON.parseObject(result, Monlyjournal_list.class);
				yue_money.setText(String.valueOf(monlyjournal_list.getPersonalMany()));
				List<Monlyjournal> m_lists = monlyjournal_list.getArrays();
				List<String> list = new ArrayList<String>();
				for (Monlyjournal monlyjournal : m_lists) {

					// Each row reads time, remark and amount. getNewtime is multiplied by 1000, so
					// a seconds value such as 60 becomes 60000 ms before formatting.
					list.add(TimeUtils.getFormatedDateTime("yyyy-MM-dd HH:mm:ss", monlyjournal.getNewtime()*1000) + ":" + monlyjournal.getRemark() + "; " + monlyjournal.getMonly() + "元");

				}
				ArrayAdapter<String> adp_monlyjournal = new ArrayAdapter<String>(WoDeYuEActivity.this,
						android.R.layout.simple_list_item_1, list);
				// Replacing the adapter rather than appending to it means rows are not duplicated
				// across resumes.
				lv.setAdapter(adp_monlyjournal);

			}

			@Override
			public void onError(String error) {

			}
		});
	}
}
