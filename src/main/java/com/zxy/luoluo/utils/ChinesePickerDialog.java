/*
 * AlertDialog wrapping a NumberPicker whose values are item indexes shown as the item strings;
 * only the confirm button reports a choice.
 */
package com.zxy.luoluo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * 滚轮选择一项文字，点确定时回调选中的文字
 */
public class ChinesePickerDialog extends AlertDialog {
	private OnChooseSetListener onChooseSetListener;

	public interface OnChooseSetListener {
		void OnChooseSet(AlertDialog dialog, String item);
	}

	public ChinesePickerDialog(Context context, final String[] items) {
		super(context);
		final NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		// Needs at least one item; the range is set before the labels, so their count matches it.
		picker.setMaxValue(items.length - 1);
		picker.setDisplayedValues(items);
		picker.setWrapSelectorWheel(false);
		// Stops the picker's text field from taking focus, so no soft keyboard opens.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		setView(picker);
		setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onChooseSetListener != null) {
					// getValue is an index into items; without a listener, confirm only closes the
					// dialog.
					onChooseSetListener.OnChooseSet(ChinesePickerDialog.this, items[picker.getValue()]);
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
	}

	public void setOnChooseSetListener(OnChooseSetListener listener) {
		onChooseSetListener = listener;
	}
}
