/*
 * A date and time picker bound to one EditText. The field's yyyy-MM-dd HH:mm:ss text gives the
 * start value, or the current time if it does not parse. "设置" writes the chosen date, hour and
 * minute back in the same format, then calls selectClick. "取消" changes nothing.
 */
package com.bralaren.tiezhong.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.bralaren.tiezhong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：以输入框里的时间(yyyy-MM-dd HH:mm:ss)为初值，选定后写回输入框并回调 selectClick()。
 */
public class DateTimePickerDialog {

	public interface OnClickListener {
		void selectClick();
	}

	private final Activity activity;
	private final OnClickListener listener;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	public DateTimePickerDialog(Activity activity, OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 弹出日期时间选择框
	 *
	 * @param inputDate 显示/回写时间的输入框
	 * @param type      调用处都传 -1
	 */
	public void dateTimePicKDialog(final EditText inputDate, int type) {
		final Calendar calendar = Calendar.getInstance();
		try {
			// On a successful parse the calendar keeps the seconds of the original text, which the
			// confirm handler later reuses.
			calendar.setTime(format.parse(inputDate.getText().toString().trim()));
		} catch (ParseException e) {
			// 输入框里不是有效时间时从当前时间开始选
		}
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_timepicker, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePickr);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		// The 24-hour view lets HOUR_OF_DAY go in and out of the picker with no AM/PM conversion.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		new AlertDialog.Builder(activity)
				.setTitle(inputDate.getText().toString())
				.setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 秒沿用原值(起始 00，结束 59)
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						inputDate.setText(format.format(calendar.getTime()));
						// selectClick runs after the field has been updated, so the listener reads
						// the new value.
						listener.selectClick();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
