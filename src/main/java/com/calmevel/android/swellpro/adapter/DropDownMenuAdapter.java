/*
 * Builds one filter panel per title and turns taps on its views into a filter for the LogListener.
 * getView creates the panel and stores its date labels or city field in fields. onOptionClick
 * later reads those same fields, so a click only works after getView has built a panel of that
 * kind. Start and end taps open a date picker whose result is written back into the label, and the
 * filter is sent only when OK or Any is tapped.
 */
package com.calmevel.android.swellpro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.listener.SearchListeners;
import com.calmevel.android.swellpro.telemetry.LogListener;
import com.calmevel.android.swellpro.util.StringHelper;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.calmevel.android.swellpro.view.CustomDatePicker;
import com.calmevel.android.swellpro.view.DropDownMenu;

/**
 * The search filters: tab 0 the region, tab 1 the time. A choice goes to the listener as
 * onLogMessage(tab, text, null): the region as "country,province,city" (only the city is entered
 * here) or R.string.any, the time as "startDate,endDate" or null for any.
 */
public class DropDownMenuAdapter implements DropDownMenu.MenuAdapter {
    /**
     * Option kinds carried by each DropDownClickListener. KIND_ANY and KIND_OK send a filter,
     * while KIND_START and KIND_END only open the date picker.
     */
    static final int KIND_ANY = 0;
    static final int KIND_OK = 1;
    static final int KIND_START = 2;
    static final int KIND_END = 3;

    private final Context context;
    private final String[] titles;
    private final LogListener listener;
    private SearchListeners.SearchCallback searchCallback;
    /**
     * Set by getView: cityEdit for any tab other than 1, and startText and endText for tab 1. Each
     * newly built panel replaces the reference held from the previous one.
     */
    private EditText cityEdit;
    private TextView startText;
    private TextView endText;

    public DropDownMenuAdapter(Context context, String[] titles, LogListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    public void setSearchCallback(SearchListeners.SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public int getMenuCount() {
        // The number of titles is the number of tabs, and getMenuTitle and the city hint index
        // titles by the same position.
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xffffffff);
        TextView any = new TextView(context);
        any.setText(context.getString(R.string.any));
        any.setPadding(24, 24, 24, 24);
        any.setOnClickListener(new DropDownClickListener(this, position, KIND_ANY));
        panel.addView(any);
        // Only position 1 gets date labels; every other position, not just 0, gets the city field.
        if (position == 1) {
            startText = new TextView(context);
            // Both labels start at the current date, so OK without picking sends the current date
            // twice, joined by a comma.
            startText.setText(TimeUtils.getCurrentDate());
            startText.setPadding(24, 24, 24, 24);
            startText.setOnClickListener(new DropDownClickListener(this, position, KIND_START));
            panel.addView(startText);
            endText = new TextView(context);
            endText.setText(TimeUtils.getCurrentDate());
            endText.setPadding(24, 24, 24, 24);
            endText.setOnClickListener(new DropDownClickListener(this, position, KIND_END));
            panel.addView(endText);
        } else {
            cityEdit = new EditText(context);
            cityEdit.setHint(titles[position]);
            panel.addView(cityEdit);
        }
        Button ok = new Button(context);
        ok.setText(context.getString(R.string.lbl_ok));
        ok.setOnClickListener(new DropDownClickListener(this, position, KIND_OK));
        panel.addView(ok);
        return panel;
    }

    final void onOptionClick(int position, int kind) {
        if (kind == KIND_START) {
            // The picker is given the label's current text, and through DropDownDateListener it
            // writes its choice back into that same label.
            new CustomDatePicker(context, new DropDownDateListener(startText)).submit(startText.getText().toString());
        } else if (kind == KIND_END) {
            new CustomDatePicker(context, new DropDownDateListener(endText)).submit(endText.getText().toString());
        } else if (position == 1) {
            // On tab 1, Any sends null, and OK sends the two label texts joined as "start,end".
            listener.onLogMessage(position, kind == KIND_ANY ? null
                    : startText.getText() + "," + endText.getText(), null);
        } else {
            // Example: a typed " Hangzhou " is trimmed and sent as ",,Hangzhou". A blank entry
            // sends the R.string.any text, the same as Any.
            String city = cityEdit.getText().toString().trim();
            listener.onLogMessage(position, kind == KIND_ANY || StringHelper.isBlank(city)
                    ? context.getString(R.string.any) : ",," + city, null);
        }
    }
}
