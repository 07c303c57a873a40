// Stand-in for the wheel date-time picker library's WheelMain (com.gghl.view.wheelview): only the
// members this app calls, over framework NumberPickers in the app's timepicker layout.
package com.gghl.view.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date-time picker over five NumberPickers found in the given view by the ids timepicker_year,
 * timepicker_month, timepicker_day, timepicker_hour and timepicker_minute. getTime() gives
 * "yyyy-MM-dd HH:mm:ss" (seconds 00), or "yyyy-MM-dd" when made without time; the day range
 * follows the chosen year and month.
 */
public class WheelMain {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
	private static final int START_YEAR = 1970;
	private static final int END_YEAR = 2100;

	/** The screen height in pixels, set by callers; the framework pickers size themselves. */
	public int screenheight;

	private final boolean hasSelectTime;
	private final NumberPicker year;
	private final NumberPicker month;
	private final NumberPicker day;
	private final NumberPicker hour;
	private final NumberPicker minute;

	public WheelMain(View view, boolean hasSelectTime) {
		this.hasSelectTime = hasSelectTime;
		year = picker(view, "timepicker_year");
		month = picker(view, "timepicker_month");
		day = picker(view, "timepicker_day");
		hour = picker(view, "timepicker_hour");
		minute = picker(view, "timepicker_minute");
	}

	/** Shows the time in text when it is one of the picker's formats, else the current time. */
	public void initDateTimePicker(String text) {
		Calendar calendar = Calendar.getInstance();
		Date date = parse(text);
		if (date != null) {
			calendar.setTime(date);
		}
		setRange(year, Math.min(START_YEAR, calendar.get(Calendar.YEAR)),
				Math.max(END_YEAR, calendar.get(Calendar.YEAR)), calendar.get(Calendar.YEAR));
		setRange(month, 1, 12, calendar.get(Calendar.MONTH) + 1);
		setRange(day, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		setRange(hour, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
		setRange(minute, 0, 59, calendar.get(Calendar.MINUTE));
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(year.getValue(), month.getValue() - 1, 1);
				day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		year.setOnValueChangedListener(dayRange);
		month.setOnValueChangedListener(dayRange);
		int timeVisibility = hasSelectTime ? View.VISIBLE : View.GONE;
		hour.setVisibility(timeVisibility);
		minute.setVisibility(timeVisibility);
	}

	public String getTime() {
		String date = String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
		if (!hasSelectTime) {
			return date;
		}
		return date + String.format(Locale.US, " %02d:%02d:00", hour.getValue(), minute.getValue());
	}

	private static Date parse(String text) {
		if (text == null) {
			return null;
		}
		text = text.trim();
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
		}
		return null;
	}

	private static void setRange(NumberPicker picker, int min, int max, int value) {
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
	}

	private static NumberPicker picker(View view, String idName) {
		int id = view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName());
		View picker = id == 0 ? null : view.findViewById(id);
		if (!(picker instanceof NumberPicker)) {
			throw new IllegalStateException("timepicker layout needs a NumberPicker with id " + idName);
		}
		return (NumberPicker) picker;
	}
}
