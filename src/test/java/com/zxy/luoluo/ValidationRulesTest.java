/*
 * Checks that ValidationUtil.checkValidation returns an empty string for a full form and otherwise
 * one "label：reason" line per failing field.
 */
package com.zxy.luoluo;

import static org.junit.Assert.assertEquals;

import com.lib.utils.ValidationUtil;
import com.zxy.luoluo.database.HuoDong;

import org.junit.Test;

/** ValidationUtil's rules over the HuoDong that HuoDongFaBu hands it. */
public class ValidationRulesTest extends AppFixture {

	/** A form HuoDongFaBu would send: free for children and girls, no pictures, not AA. */
	static HuoDong complete() {
		HuoDong h = new HuoDong();
		h.setActivityname("周末骑行");
		h.setActivitycategory(2);
		h.setActivitylocation("奥林匹克森林公园");
		h.setLat(40.02);
		h.setLng(116.392);
		h.setNumber(20);
		h.setOld_expense(50);
		h.setActivitycontent("沿河骑行");
		h.setApicture("upload/1.jpg");
		h.setStarttime("2030-05-01 09:30:00");
		h.setOuttime("2030-05-01 18:30:00");
		h.setSponsorid(2);
		h.setCity("131");
		return h;
	}

	@Test
	public void completeFormPassesWhatChecksNoEmptiness() {
		assertEquals("", ValidationUtil.checkValidation(complete()));
	}

	@Test
	public void blankTextAndZeroNumbersAreEmpty() {
		HuoDong h = complete();
		h.setActivityname("  ");
		h.setNumber(0);
		h.setSponsorid(0);
		// A whitespace-only name counts as empty, and 0 counts as missing for both the number and
		// the sponsor id.
		assertEquals("活动名称：不能为空\n活动人数：不能为空\n主办方：不能为空\n", ValidationUtil.checkValidation(h));
	}

	@Test
	public void missingPlaceLacksItsCoordinates() {
		HuoDong h = complete();
		h.setActivitylocation("");
		h.setLat(null);
		h.setLng(null);
		// Clearing the place and both coordinates gives three separate lines, one per field.
		assertEquals("活动地址：不能为空\n精度：不能为空\n纬度：不能为空\n", ValidationUtil.checkValidation(h));
	}

	@Test
	public void timesMustBeFullAndReal() {
		HuoDong h = complete();
		h.setStarttime("2030-05-01 09:30");
		h.setOuttime("2030-02-30 18:30:00");
		// The start lacks its seconds and fails on form. 2030-02-30 has the right form but fails
		// too, so dates that do not exist are rejected.
		assertEquals("开始时间：时间格式不正确\n结束时间：时间格式不正确\n", ValidationUtil.checkValidation(h));
	}
}
