package com.calmevel.android.swellpro.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a date dialog on the given date (yyyy-MM-dd, with or without a time of day after it; today
 * when the text is no such date) and hands the chosen date, in the same form, to the listener: a
 * time of day given with the date stays after the chosen one.
 */
public class CustomDatePicker implements DatePickerDialog.OnDateSetListener {
    private final Context context;
    private final OnDateSelectListener listener;
    private String time = "";

    public CustomDatePicker(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void submit(String date) {
        Calendar c = Calendar.getInstance();
        String text = date == null ? "" : date.trim();
        String[] parts = date == null ? new String[0] : text.split("-");
        time = text.indexOf(' ') < 0 ? "" : text.substring(text.indexOf(' '));
        if (parts.length == 3) {
            try {
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                        Integer.parseInt(parts[2].split(" ")[0]));
            } catch (NumberFormatException e) {
                c = Calendar.getInstance();
            }
        }
        new DatePickerDialog(context, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSelected(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth) + time);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }
}
