/*
 * Regroups an EditText's text with spaces after every edit, as a watcher.
 */
package com.zxy.luoluo.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时每几位加一个空格，如卡号 6222 0000 1111
 */
public class HPEditText {
	/**
	 * One flag per instance, shared by every EditText this object is attached to; it stops the
	 * watcher from reacting to its own rewrite.
	 */
	private boolean changing = false;

	/**
	 * groupSize must be positive; zero throws ArithmeticException once a second character arrives.
	 */
	public void bankCardNumAddSpace(final EditText editText, final int groupSize) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (changing) {
					return;
				}
				// Spaces are stripped and reinserted, e.g. with groupSize 4 the text "62220"
				// becomes "6222 0".
				String digits = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % groupSize == 0) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				if (!sb.toString().equals(s.toString())) {
					changing = true;
					// replace fires afterTextChanged again, which returns at once because changing
					// is true; the cursor then moves to the end.
					s.replace(0, s.length(), sb);
					editText.setSelection(s.length());
					changing = false;
				}
			}
		});
	}
}
