/*
 * Shows the user's bound bank cards and lets them add a card or start a withdrawal from one.
 * onCreate turns the title's right text into an "添加" button that opens YinHangKaInfoActivity. It
 * also builds a list adapter that renders each card's bank name, last four digits and logo, plus a
 * withdraw button per row. binddata fetches the card list on every onResume, so a card added on
 * the other screen appears on return.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.simple.commonadapter.ListViewAdapter;
import com.simple.commonadapter.viewholders.GodViewHolder;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.WoDeBank;
import com.zxy.luoluo.database.WoDeBankList;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.SetIntent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * The text title button is shown and the icon one hidden because this screen uses a text action
 * rather than an image.
 */
public class YinHangKaActivity extends BaseActivity {
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private AdapterView<ListAdapter> listView;
	protected List<WoDeBank> banklist = new ArrayList<WoDeBank>();
	private ListViewAdapter<WoDeBank> listViewAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wodeyinhangka);
		super.onCreate(savedInstanceState);
		setTitle("我的银行卡");
		tv_title_right= (TextView) findViewById (R.id.tv_title_right);
		iv_title_right= (ImageView) findViewById (R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setText("添加");
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetIntent.getIntents(YinHangKaInfoActivity.class,mContext);
			}
		});
		listView=(ListView) findViewById(R.id.lv_banks);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
		listViewAdapter=new ListViewAdapter<WoDeBank>(R.layout.item_bank) {
			@Override
			protected void onBindData(GodViewHolder viewHolder, int position,final WoDeBank item) {
				viewHolder.setText(R.id.bank_name,item.getBankname());
				String weihao;
				// Only the last four digits are shown: for "6222021234567890" (length 16)
				// substring(12, 16) gives "7890", shown as "尾号7890 储蓄卡"; a number of four or fewer
				// characters, such as "123", is shown whole.
				if(item.getCardnumber().length()>4){
					weihao=item.getCardnumber().substring(item.getCardnumber().length()-4,item.getCardnumber().length());
				}else {
					weihao=item.getCardnumber();
				}
				viewHolder.setText(R.id.bank_card,"尾号"+weihao+" 储蓄卡");
				 ImageView  imageView  = (ImageView) viewHolder.findViewById(R.id.bank_img);
				 // getBankpic is a relative path, so it is appended to the image host base to form
				 // the logo URL.
				 ImageViewCache.loadingImages("https://img.sample-host.example:8080/" + item.getBankpic(), imageView, ImageViewCache.initOptionsDetail());
				viewHolder.findViewById(R.id.bank_tixian).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//提现
						Intent intent = new Intent(getApplicationContext(), com.zxy.luoluo.activity.middle.TiXianActivity.class);
						// The card's id travels under the extra key "id"; item is captured as
						// final so each row's button sends its own card.
						intent.putExtra("id",item.getId());
						startActivity(intent);
					}
				});

			}
		};
		listView.setAdapter(listViewAdapter);

	}

	@Override
	protected void onResume() {
		// Fetching in onResume rather than onCreate means the list is reloaded on first display
		// and again whenever the user comes back, for example after adding a card.
		binddata();
		super.onResume();
	}

	private void binddata() {
		RequestParams requestParams =new RequestParams("https://app.sample-host.example:8080/api/bankcar/myall");
		// onError does nothing, so a failed request leaves whatever the adapter already shows.
		HttpLib.get(this,requestParams, new HttpLib.RequestListener() {
			@Override
			public void onSuccess(String result) {
				WoDeBankList woDeBankList = JSON.parseObject(result, WoDeBankList.class);
				// The adapter is cleared before the new items are added, so each reload replaces
				// the list instead of appending the same cards again.
				listViewAdapter.clear();
				listViewAdapter.addItems(woDeBankList.getArrays());
			}
			@Override
			public void onError(String error) {
			}
		});
	}
}
