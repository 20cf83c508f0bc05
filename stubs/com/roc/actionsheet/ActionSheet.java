// Stand-in for the iOS-style action sheet library com.roc.actionsheet (not served by any Maven
// registry; the first commit names it only in obfuscated form). A dialog at the bottom of the
// screen with one button per item and a cancel button under them; tapping an item dismisses the
// sheet and hands the item's index to the MenuItemClickListener.
package com.roc.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActionSheet extends Dialog implements View.OnClickListener {
    private static final int CANCEL_ID = -1;

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private CharSequence cancelTitle = "Cancel";
    private MenuItemClickListener listener;

    public ActionSheet(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ActionSheet setCancelButtonTitle(int resId) {
        cancelTitle = context.getText(resId);
        return this;
    }

    public ActionSheet addItems(String... titles) {
        if (titles != null) items.addAll(Arrays.asList(titles));
        return this;
    }

    public ActionSheet setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionSheet setCancelableOnTouchMenuOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void showMenu() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(8);
        panel.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < items.size(); i++) {
            panel.addView(button(items.get(i), i, 0), rowParams(i == 0 ? 0 : 1));
        }
        panel.addView(button(cancelTitle, CANCEL_ID, pad), rowParams(pad));
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    private Button button(CharSequence title, int id, int topGap) {
        Button button = new Button(context);
        button.setText(title);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(id == CANCEL_ID ? Color.rgb(0xFF, 0x3B, 0x30) : Color.rgb(0x00, 0x7A, 0xFF));
        button.setBackgroundColor(Color.WHITE);
        button.setTag(id);
        button.setOnClickListener(this);
        return button;
    }

    private LinearLayout.LayoutParams rowParams(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        lp.topMargin = topMargin;
        return lp;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = (Integer) v.getTag();
        if (id != CANCEL_ID && listener != null) listener.onItemClick(id);
    }
}
