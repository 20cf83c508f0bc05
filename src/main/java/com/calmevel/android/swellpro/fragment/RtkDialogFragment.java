/*
 * Dialog offering two RTK options. A click on either text view dismisses the dialog, creates an
 * RtkFragment with newInstance, and calls sendRoverQxLogin for tvQianXun or useSinglePointBase for
 * tvSinglePoint. onStart makes the window ignore outside touches and gives it a custom background,
 * 0.9 alpha and a 320 dp width.
 */
package com.calmevel.android.swellpro.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmevel.android.swellpro.dialog.RtkFragment;
import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.tta_pro.R;

public class RtkDialogFragment extends DialogFragment implements View.OnClickListener{


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onClick(View paramView) {
        // A new RtkFragment is created on every click. Ids other than the two choices only dismiss
        // the dialog.
        getDialog().dismiss();
        RtkFragment mRtkFragment = RtkFragment.newInstance();
        switch (paramView.getId()){
                case R.id.tvQianXun:
                    //qianxun
                    mRtkFragment.sendRoverQxLogin();
                    break;
                case R.id.tvSinglePoint:
                    //singlepoint
                    mRtkFragment.useSinglePointBase();
                    break;
            }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Must run before the view becomes the dialog content, which is why it comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View  mView= paramLayoutInflater.inflate(R.layout.dialog_rtk, paramViewGroup);
        TextView qxTv = (TextView) mView.findViewById(R.id.tvQianXun);
        TextView spTv = (TextView) mView.findViewById(R.id.tvSinglePoint);

        qxTv.setOnClickListener(this);
        spTv.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.shape_unlock_dialog));
        //设置对话框大小

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        // 320 dp becomes pixels for the screen density, for example 640 px at density 2.
        lp.width = MiscUtils.dpToPx(getActivity(),320);
        window.setAttributes(lp);
    }
}
