/*
 * Shows year, month and day NumberPickers in a Dialog. The constructor inflates the layout and
 * fixes the month picker to 1–12. It then sets the year range to 1900–2100 and selects today. A
 * change to the year or month, by the user or through setRange or setTime, calls updateDays, which
 * sets the day picker's maximum to the length of that month. Submit passes the chosen day at local
 * midnight to the listener. Submit and cancel both dismiss the dialog.
 */
package com.bralaren.tiezhong.timepick;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bralaren.tiezhong.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日滚轮选择对话框：确定后把所选日期(当天 00:00:00)交给 OnTimeSelectListener。
 */
public class TimePickerView implements View.OnClickListener, NumberPicker.OnValueChangeListener {

	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final Dialog dialog;
	private final NumberPicker npYear, npMonth, npDay;
	private OnTimeSelectListener timeSelectListener;

	public TimePickerView(Context context, Type type) {
		View view = LayoutInflater.from(context).inflate(R.layout.timepicker_view, null);
		npYear = (NumberPicker) view.findViewById(R.id.tp_year);
		npMonth = (NumberPicker) view.findViewById(R.id.tp_month);
		npDay = (NumberPicker) view.findViewById(R.id.tp_day);
		npMonth.setMinValue(1);
		npMonth.setMaxValue(12);
		npDay.setMinValue(1);
		// The day picker has no listener because only the year and month change how many days are
		// offered.
		npYear.setOnValueChangedListener(this);
		npMonth.setOnValueChangedListener(this);
		view.findViewById(R.id.tp_cancel).setOnClickListener(this);
		view.findViewById(R.id.tp_submit).setOnClickListener(this);
		dialog = new Dialog(context);
		dialog.setContentView(view);
		// The range is set before setTime, so today's year falls inside 1900–2100 when it is
		// selected.
		setRange(1900, 2100);
		setTime(null);
	}

	/**
	 * 可选的年份范围
	 */
	public void setRange(int startYear, int endYear) {
		// NumberPicker pulls a current value that falls outside the new bounds back onto the
		// nearest bound.
		npYear.setMinValue(startYear);
		npYear.setMaxValue(endYear);
		updateDays();
	}

	/**
	 * 设置选中的日期，null 为今天
	 */
	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		npYear.setValue(calendar.get(Calendar.YEAR));
		// Calendar months count from 0 and the picker counts from 1, so March is MONTH 2 and
		// picker value 3.
		npMonth.setValue(calendar.get(Calendar.MONTH) + 1);
		// updateDays runs before the day is set. Otherwise, setting 31 while the picker's maximum
		// still reflects a 28-day February would be clamped to 28.
		updateDays();
		npDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 滚轮是否循环滚动
	 */
	public void setCyclic(boolean cyclic) {
		npYear.setWrapSelectorWheel(cyclic);
		npMonth.setWrapSelectorWheel(cyclic);
		npDay.setWrapSelectorWheel(cyclic);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays();
	}

	/**
	 * 按所选年月调整当月天数
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear removes the current time of day, so only year, month and day 1 define the
		// calendar.
		calendar.clear();
		calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
		// For February this gives 29 in a leap year and 28 otherwise. Lowering the maximum also
		// pulls the selected day down, so a day of 31 becomes 30 when April is chosen.
		npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onClick(View v) {
		// When no listener is set, submit only closes the dialog.
		if (v.getId() == R.id.tp_submit && timeSelectListener != null) {
			Calendar calendar = Calendar.getInstance();
			// After clear, hour, minute, second and millisecond are zero, so the Date is 00:00:00
			// in the default time zone.
			calendar.clear();
			calendar.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue());
			timeSelectListener.onTimeSelect(calendar.getTime());
		}
		dialog.dismiss();
	}
}
