/*
 * Runs a form that either publishes a new activity or edits an existing one. A single HuoDong
 * object holds the form's state. onCreate loads the category list and, when an id extra is given,
 * the stored activity, filling the views and huoDong. Click handlers open pickers or other
 * screens, and onActivityResult writes what they return into huoDong and the views. onResume
 * refreshes the user's sponsor status. The publish click copies the text fields into huoDong,
 * validates it, and posts every declared field to the add or update endpoint.
 */
package com.zxy.luoluo.activity.middle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.lib.utils.ValidationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zf.iosdialog.widget.ActionSheetDialog;
import com.zf.iosdialog.widget.MyAlertDialog;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.HuoDong;
import com.zxy.luoluo.database.HuoDongFenLei;
import com.zxy.luoluo.database.HuoDongFenLei_List;
import com.zxy.luoluo.database.HuoDongRenShu_List;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动发布
 */
public class HuoDongFaBu extends BaseActivity {

	@ViewInject(R.id.img_fenm)
	ImageView img_fenm;

	@ViewInject(R.id.edt_mingc)
	EditText edt_mingc;
	@ViewInject(R.id.edt_leib)
	EditText edt_leib;

	@ViewInject(R.id.edt_did)
	EditText edt_did;
	@ViewInject(R.id.edt_rens)
	EditText edt_rens;

	@ViewInject(R.id.edt_kais)
	EditText edt_kais;
	@ViewInject(R.id.edt_jies)
	EditText edt_jies;

	@ViewInject(R.id.edt_manfee)
	EditText edt_manfee;
	@ViewInject(R.id.edt_gfee)
	EditText edt_gfee;
	@ViewInject(R.id.edt_cfee)
	EditText edt_cfee;

	@ViewInject(R.id.chk_AA)
	CheckBox chk_AA;

	@ViewInject(R.id.tv_zbf)
	TextView txt_zbf;

	/**
	 * Categories from the first request in onCreate; null until that request succeeds, and
	 * leibOnClick relies on that.
	 */
	protected List<HuoDongFenLei> leib;

	private WheelMain wheelMain;
	private UserApplication userApplication;
	/**
	 * Set from the "id" extra inside the category callback; 0 means publish a new activity, any
	 * other value is the activity being edited.
	 */
	private long id;
	
	/**
	 * Holds the values that views alone do not carry: cover, category id, coordinates, sponsor,
	 * content and pictures. fabuOnClick sends every declared field of this object to the server.
	 */
	private HuoDong huoDong = new HuoDong();

	/**
	 * Local picture paths handed to and returned by HuoDongNeiRong, kept apart from the uploaded
	 * list stored in huoDong's iconFile.
	 */
	private ArrayList<String> icons = new ArrayList<String>();
	private static final int REQUEST_IMAGE = 2;
	
	@ViewInject(R.id.tv_neir)
    TextView tv_neir;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huodngfabu);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		HttpLib.get("https://app.luoluo-service.example:8080/api/cassifcation/cassifcation_listAll", new HttpLib.RequestListener() {

					@Override
					public void onSuccess(String result) {
						// The header, the right-hand action and id are all set only inside this
						// success callback. If the request fails, none of them is set and id keeps
						// its default of 0.
						leib = JSON.parseObject(result, HuoDongFenLei_List.class).getArrays();
						title.setText("活动发布");
						iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
						tv_title_right = (TextView) findViewById(R.id.tv_title_right);
						tv_title_right.setVisibility(View.VISIBLE);
						Intent intent = getIntent();
						id = intent.getLongExtra("id", 0);
						if (id == 0) {
							tv_title_right.setText("发布");
						} else {
							tv_title_right.setText("编辑");
							// Edit mode: the stored activity is fetched only after the categories,
							// so the loop below can turn its category id into a name.
							RequestParams requestParams = new RequestParams("https://app.luoluo-service.example:8080/api/activi/activi_seleone");
							requestParams.addQueryStringParameter("activiid", id + "");
							HttpLib.get(HuoDongFaBu.this, requestParams, new HttpLib.RequestListener() {
								@Override
								public void onSuccess(String result) {
									HuoDongRenShu_List huoDongRenShu_List = JSON.parseObject(result, HuoDongRenShu_List.class);
									ImageViewCache.loadingImages("https://img.luoluo-service.example:8080/" + huoDongRenShu_List.getCover(), img_fenm, ImageViewCache.initOptionsDetail());
									huoDong.setApicture(huoDongRenShu_List.getCover());
									edt_mingc.setText(huoDongRenShu_List.getActivityname());
									huoDong.setActivitycategory(huoDongRenShu_List.getActivitycategory());
									// If no category id matches, the category field stays empty
									// while huoDong still keeps the id.
									for (HuoDongFenLei l : leib) {
										if (l.getId() == huoDongRenShu_List.getActivitycategory()) {
											edt_leib.setText(l.getClaName());
											break;
										}
									}
									edt_did.setText(huoDongRenShu_List.getActivitylocation());
									huoDong.setLat(huoDongRenShu_List.getLat());
									huoDong.setLng(huoDongRenShu_List.getLng());
									edt_rens.setText(huoDongRenShu_List.getNumber() + "");
									// Stored times are in seconds and the formatter wants
									// milliseconds, e.g. 1500000000 becomes 1500000000000.
									edt_kais.setText(TimeUtils.getFormatedDateTime("yyyy-MM-dd HH:mm:ss", huoDongRenShu_List.getStarttime() * 1000L));
									edt_jies.setText(TimeUtils.getFormatedDateTime("yyyy-MM-dd HH:mm:ss", huoDongRenShu_List.getOuttime() * 1000L));
									edt_manfee.setText(huoDongRenShu_List.getOld_expense() + "");
									edt_cfee.setText(huoDongRenShu_List.getChildren_expense() + "");
									edt_gfee.setText(huoDongRenShu_List.getGril_expense() + "");
									// Type 1 is shown as a checked AA box, and fabuOnClick maps
									// the box back to 1 or 0.
									chk_AA.setChecked(huoDongRenShu_List.getType() == 1 ? true : false);

									huoDong.setSponsorid(huoDongRenShu_List.getSponsorid());

									// Stored content is HTML; it is kept here as plain text, which
									// is what HuoDongNeiRong receives as "content".
									huoDong.setActivitycontent(Html.fromHtml(huoDongRenShu_List.getActivitycontent()).toString());
									// The picture list is kept as a JSON string, the same form
									// HuoDongNeiRong returns as "iconsurl".
									huoDong.setIconFile(JSON.toJSONString(huoDongRenShu_List.getImgs()));
								}

								@Override
								public void onError(String error) {
									
								}
							});
						}
					}

					@Override
					public void onError(String error) {
					}
				});
		
		// onResume runs after onCreate and calls checkAndSerach, which reads userApplication, so
		// it must be assigned here.
		userApplication = (UserApplication) getApplication();
		ActivityUtil.isLogin(userApplication, this);
	}

	/**
	 * Looks up the signed-in user's sponsor record and shows its state on tv_zbf. The sponsor id
	 * is cleared to 0 before the request, so an earlier match is not kept if the answer differs.
	 */
	public void checkAndSerach() {
		if (userApplication.isLogin()) {
			RequestParams requestParams = new RequestParams("https://app.luoluo-service.example:8080/api/spons/listone");
			txt_zbf.setText("查询中断");
			txt_zbf.setEnabled(false);
			huoDong.setSponsorid(0);
			HttpLib.get(requestParams, new HttpLib.RequestListener() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String id = jsonObject.getString("id");
						String typeopp = jsonObject.getString("typeopp");
						// typeopp "0" and "1" leave the label clickable so the sponsor can be
						// edited; "2" disables it. Any other value keeps sponsorid at 0 and leaves
						// the label disabled.
						if (typeopp.equals("0")) {
							txt_zbf.setText("未审核");
							huoDong.setSponsorid(Integer.parseInt(id));
							txt_zbf.setEnabled(true);
						} else if (typeopp.equals("2")) {
							txt_zbf.setText("已审核");
							huoDong.setSponsorid(Integer.parseInt(id));
							txt_zbf.setEnabled(false);
						} else if (typeopp.equals("1")) {
							txt_zbf.setText("未通过");
							huoDong.setSponsorid(Integer.parseInt(id));
							txt_zbf.setEnabled(true);
						}

					} catch (JSONException e) {
						txt_zbf.setText("请填写");
						ToastUtils.show(HuoDongFaBu.this, "第一次发布活动要求填写主办方，之后默认匹配!", 1000);
						txt_zbf.setEnabled(true);
					}
				}

				@Override
				public void onError(String error) {

				}
			});
		} else {
			txt_zbf.setText("请登录后再填写");
			txt_zbf.setEnabled(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkAndSerach();
	}

	/**
	 * 发布
	 * @param v
	 */
	@Event(value = R.id.tv_title_right, type = View.OnClickListener.class)
	private void fabuOnClick(View v) {
		final String str_mingc = edt_mingc.getText().toString();
		final String str_rens = edt_rens.getText().toString();
		final String str_kais = edt_kais.getText().toString();
		final String str_jies = edt_jies.getText().toString();
		final String str_manfee = edt_manfee.getText().toString();
		final String str_girlfee = edt_gfee.getText().toString();
		final String str_cfee = edt_cfee.getText().toString();

		// Blank numeric fields become 0. Start and end times are sent as the "yyyy-MM-dd HH:mm:ss"
		// text shown in the form, not as the seconds the edit load reads.
		huoDong.setActivityname(str_mingc);
		huoDong.setNumber(StringUtils.isBlank(str_rens) ? 0 : Integer.parseInt(str_rens));
		huoDong.setStarttime(str_kais);
		huoDong.setOuttime(str_jies);
		huoDong.setOld_expense(StringUtils.isBlank(str_manfee) ? 0 : Integer.parseInt(str_manfee));
		huoDong.setGirl_expense(StringUtils.isBlank(str_girlfee) ? 0 : Integer.parseInt(str_girlfee));
		huoDong.setChildren_expense(StringUtils.isBlank(str_cfee) ? 0 : Integer.parseInt(str_cfee));
		huoDong.setType(chk_AA.isChecked() ? 1 : 0);
		huoDong.setCity(userApplication.getLocCity().getCode()+"");
		huoDong.setActivitylocation(edt_did.getText().toString());

		// 效验前台数据
		String chk_msg = ValidationUtil.checkValidation(huoDong);

		if (chk_msg.equals("")) {
			RequestParams params;
			// id 0 posts to the add endpoint; an edit posts to the update endpoint with an extra
			// "id" parameter.
			if (id == 0) {
				params = new RequestParams("https://app.luoluo-service.example:8080/api/activi/activi_addsave");
			} else {
				params = new RequestParams("https://app.luoluo-service.example:8080/api/activi/activi_upou");
				params.addBodyParameter("id", String.valueOf(id));
			}

			// Each declared field, static fields included, becomes a body parameter named after
			// the field, and a null value becomes "". Renaming or adding a HuoDong field therefore
			// changes what the server receives.
			Field[] fields = huoDong.getClass().getDeclaredFields();
			String str_n, str_v;
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					str_n = field.getName();
					str_v = (field.get(huoDong) != null ? field.get(huoDong).toString() : "");
					params.addBodyParameter(str_n, str_v);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {

				}
			}

			HttpLib.post(HuoDongFaBu.this, params, new HttpLib.RequestListener() {

				@Override
				public void onSuccess(String result) {
					// After a new post the form is cleared for another one; after an edit the
					// screen closes.
					if (id == 0) {
						Toast.makeText(HuoDongFaBu.this, "发布成功", Toast.LENGTH_SHORT).show();
						clearEdit();
					} else {
						Toast.makeText(HuoDongFaBu.this, "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}

				private void clearEdit() {
					// A fresh HuoDong drops the category, cover, coordinates and content of the
					// post just sent, so none of them leaks into the next one; its content
					// pictures and what the form shows for content and cover go with it. The
					// sponsor matched to the user stays, as tv_zbf still shows it.
					int sponsorid = huoDong.getSponsorid();
					huoDong = new HuoDong();
					huoDong.setSponsorid(sponsorid);
					icons = new ArrayList<String>();
					mSelectPath = null;
					tv_neir.setText("请编辑");
					img_fenm.setImageResource(R.drawable.defaut_loading);
					edt_cfee.setText("");
					edt_did.setText("");
					edt_gfee.setText("");
					edt_jies.setText("");
					edt_kais.setText("");
					edt_leib.setText("");
					edt_manfee.setText("");
					edt_mingc.setText("");
					edt_rens.setText("");
					chk_AA.setChecked(false);

				}

				@Override
				public void onError(String error) {

				}
			});
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("审查信息");
			builder.setMessage(chk_msg).setPositiveButton("确定", null);
			builder.setCancelable(false);
			AlertDialog d = builder.create();
			d.show();
		}

	}

	/**
	 * 封面
	 * @param v
	 */
	@Event(value = R.id.img_fenm, type = View.OnClickListener.class)
	private void fenmOnClick(View v) {
		// The previous selection is passed back as the default, so reopening the picker shows the
		// current cover as chosen.
		int selectedMode = MultiImageSelectorActivity.MODE_SINGLE;
		int maxNum = 9;
		boolean isShow = true;
		Intent intent = new Intent(HuoDongFaBu.this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, isShow);
		// 最大图片选择数量
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
		// 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	/**
	 * 类别
	 * @param v
	 */
	@Event(value = R.id.edt_leib, type = View.OnClickListener.class)
	private void leibOnClick(View v) {
		// The categories are not there until their request has answered.
		if (leib == null) {
			return;
		}
		ActionSheetDialog leibiePop = new ActionSheetDialog(this);
		leibiePop = leibiePop.builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(false);
		for (HuoDongFenLei huoDongFenLei : leib) {
			leibiePop.addSheetItem(huoDongFenLei.getClaName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// which is treated as one-based, so picking the first item (which = 1) reads
					// leib.get(0). The loop variable itself is not used by the listener.
					HuoDongFenLei huoDongFenLei = leib.get(which - 1);
					huoDong.setActivitycategory(huoDongFenLei.getId());
					edt_leib.setText(huoDongFenLei.getClaName());
				}
			});
		}
		leibiePop.show();

	}

	/**
	 * 地点
	 * @param v
	 */
	@Event(value = R.id.edt_did, type = View.OnClickListener.class)
	private void edt_didOnClick(View v) {
		Intent intent = new Intent(this, HuoDongDidActivity.class);
		ActivityUtil.startActivityForResult(this, intent, 7);
	}

	/**
	 * 开始时间
	 * @param v
	 */
	@Event(value = R.id.edt_kais, type = View.OnClickListener.class)
	private void kaisOnClick(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// wheelMain is a shared field that both time pickers replace on each open. The save
		// listener reads it when pressed, so it uses the picker most recently opened.
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		// The picker starts from the field's current text, so reopening it shows the time already
		// chosen.
		wheelMain.initDateTimePicker(edt_kais.getText().toString());// 时间默认值
		final MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("开始时间").setView(timepickerview).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edt_kais.setText(wheelMain.getTime());
			}
		});
		dialog.show();

	}

	/**
	 * 结束时间
	 * @param v
	 */
	@Event(value = R.id.edt_jies, type = View.OnClickListener.class)
	private void jiesOnClick(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// Same flow as kaisOnClick, but it targets the end-time field.
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.initDateTimePicker(edt_jies.getText().toString());// 时间默认值
		final MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("结束时间").setView(timepickerview).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edt_jies.setText(wheelMain.getTime());
			}
		});
		dialog.show();

	}

	/**
	 * 内容
	 * @param v
	 */
	@Event(value = R.id.tv_neir, type = View.OnClickListener.class)
	private void NeironClick(View v) {
		// Passes the local pictures, the uploaded picture JSON and the content. The result arrives
		// under request code 6, and a blank content is sent as "".
		Intent intent = new Intent(this, HuoDongNeiRong.class);
		intent.putStringArrayListExtra("icons", icons);
		intent.putExtra("iconsurl", huoDong.getIconFile());
		String content = huoDong.getActivitycontent();
		if(StringUtils.isBlank(content)){
			content = "";
		}
		intent.putExtra("content", content);
		ActivityUtil.startActivityForResult(this, intent, 6);
	}

	/**
	 * 主办方
	 * @param v
	 */
	@Event(value = R.id.tv_zbf, type = View.OnClickListener.class)
	private void tv_zbfonClick(View v) {
		if (txt_zbf.getText().toString().equals("已填写")) {
			ToastUtils.show(this, "已存在主办方");
		}
		Intent intent = new Intent(this, HuoDongZhuBan.class);
		// Sends the matched sponsor id, or 0 when there is none. Request code 8 has no branch in
		// onActivityResult, so the label is refreshed by checkAndSerach when onResume runs on
		// return.
		intent.putExtra("sp_id", huoDong.getSponsorid());
		ActivityUtil.startActivityForResult(this, intent, 8);
	}
	
	
	/**
	 * Paths returned by the image picker; only the first is used as the cover. clearEdit resets it
	 * to null.
	 */
	private ArrayList<String> mSelectPath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// 获取返回的图片列表
				mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
				
				// Single mode, so only the first path is taken. The cover is shown and recorded
				// only after the upload succeeds, and the server's reply becomes huoDong's
				// apicture.
				final String fenm_imgpath = mSelectPath.get(0);
				HttpLib.upload(HuoDongFaBu.this, new File(fenm_imgpath), new HttpLib.UploadListener() {

					@Override
					public void onSuccess(String result) {
						huoDong.setApicture(result);
						ImageLoader.getInstance().displayImage("file://"+fenm_imgpath, img_fenm);
					}

					@Override
					public void onError(String error) {
						
					}
				});
			}
		}else if(requestCode == 6){
			if(resultCode == RESULT_OK){
				// Replaces the local pictures, the uploaded picture JSON and the content together,
				// so the three stay consistent for the next open of HuoDongNeiRong.
				icons = data.getStringArrayListExtra("icons");
				huoDong.setIconFile(data.getStringExtra("iconsurl"));
				huoDong.setActivitycontent(data.getStringExtra("content"));
				tv_neir.setText("已编辑");
			}
		} else if (requestCode == 7) {
			if (resultCode == RESULT_OK) {
				// The place name goes to the view and the coordinates go to huoDong; a missing lat
				// or lng extra becomes 0.
				edt_did.setText(data.getStringExtra("name"));
				huoDong.setLat(data.getDoubleExtra("lat", 0));
				huoDong.setLng(data.getDoubleExtra("lng", 0));
			}
		}
	}

}
