/*
 * Robolectric tests of the bank card, phone change, message reminder and stealth settings screens.
 * Each screen is opened directly and checked through its views, its drawables, toasts and the
 * backend's users table. shown reads which drawable resource an ImageView's current drawable was
 * created from, which is how the switch tests tell on from off.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.zxy.luoluo.activity.middle.BangDingYinHangKaActivity;
import com.zxy.luoluo.activity.middle.ShouJiHaoMaGengGaiActivity;
import com.zxy.luoluo.activity.middle.ShouJiHaoMaGengGaiActivity1;
import com.zxy.luoluo.activity.middle.WoDeYinHangKaActivity;
import com.zxy.luoluo.activity.middle.XiaoXiTiXingActivity;
import com.zxy.luoluo.activity.middle.YinShenSheZhiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens of other versions, which the host starts. */
public class SettingsScreensTest extends AppFixture {

	private static int shown(Activity a, int id) {
		// getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
		// from.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bankCardScreensPickABankButBindingIsNotOpenYet() {
		WoDeYinHangKaActivity cards = open(WoDeYinHangKaActivity.class, null);
		cards.findViewById(R.id.tv_title_right).performClick();
		assertEquals(BangDingYinHangKaActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		BangDingYinHangKaActivity bind = open(BangDingYinHangKaActivity.class, null);
		bind.findViewById(R.id.bangding_yinhang).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The bank dialog's own view is the NumberPicker wheel.
		NumberPicker wheel = (NumberPicker) shadowOf(picker).getView();
		// Value 3 must map to 交通银行, as asserted below.
		wheel.setValue(3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(bind, R.id.bangding_tv_yinhangname).length() > 0);
		assertEquals("交通银行", text(bind, R.id.bangding_tv_yinhangname));
		bind.findViewById(R.id.tv_title_right).performClick();
		// Binding a card is refused with 暂未开通.
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneChangeShowsOldPhoneCountsDownAndGoesOn() {
		login("13800000002", "123456");
		ShouJiHaoMaGengGaiActivity change = open(ShouJiHaoMaGengGaiActivity.class, null);
		// The old number shown is the logged-in user's.
		assertEquals("13800000002", text(change, R.id.oldphone));
		change.findViewById(R.id.xiugai_yanzhengma).performClick();
		// The countdown starts at 59 seconds, and the send button stays unclickable meanwhile.
		waitFor(() -> text(change, R.id.xiugaiphone__tv_yanzheng).equals("59秒再次发送"));
		assertFalse(change.findViewById(R.id.xiugai_yanzhengma).isClickable());
		change.findViewById(R.id.zhanghao_tijiao).performClick();
		assertEquals(ShouJiHaoMaGengGaiActivity1.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messageSwitchesToggle() {
		XiaoXiTiXingActivity tixing = open(XiaoXiTiXingActivity.class, null);
		int[] switches = { R.id.iv_xiaoxitixing, R.id.iv_xianshineirong, R.id.iv_shengyin, R.id.iv_zhendong };
		// After one tap each: the first switch shows guanbi and the others dakai.
		int[] after = { R.drawable.guanbi, R.drawable.dakai, R.drawable.dakai, R.drawable.dakai };
		for (int i = 0; i < switches.length; i++) {
			tixing.findViewById(switches[i]).performClick();
			assertEquals(after[i], shown(tixing, switches[i]));
		}
	}

	@Test
	public void stealthChoiceIsSentAndConfirmed() {
		login("13800000002", "123456");
		YinShenSheZhiActivity yinshen = open(YinShenSheZhiActivity.class, null);
		// The visible choice is selected when the screen opens.
		assertEquals(R.drawable.dakai, shown(yinshen, R.id.iv_kejian));
		yinshen.findViewById(R.id.iv_bukejian).performClick();
		waitForToast("设置成功");
		assertEquals(R.drawable.dakai, shown(yinshen, R.id.iv_bukejian));
		// Choosing invisible stores type 0 for user 2.
		assertEquals(0, backend.find("users", 2).getIntValue("type"));
	}
}
