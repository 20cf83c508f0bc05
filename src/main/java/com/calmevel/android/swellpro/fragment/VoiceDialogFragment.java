/*
 * Shows a voice settings dialog with an interval spinner and two toggles. onCreateView builds the
 * view and restores the saved values, onStart styles the window, and the confirm text closes it.
 * The toggles save their own changes through their listeners, and the spinner reports through
 * VoiceTimeListener.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.util.MiscUtils;
import com.calmevel.android.swellpro.util.PrefsHelper;
import com.calmevel.android.tta_pro.R;

public class VoiceDialogFragment extends DialogFragment implements View.OnClickListener {


    protected Spinner timeSpinner;
    protected ToggleButton suddenToggle;
    private ToggleButton continuousToggle;
    private TextView yesView;

    /**
     * Spinner labels; their order fixes the index that each stored interval maps to in
     * loadSettings.
     */
    private String[] durations = new String[]{"5s", "10s", "15s", "17s", "19s"};

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public VoiceDialogFragment(){

    }

    /**
     * Restores the stored interval and toggle states into the views, which must already be found.
     */
    private void loadSettings(){

        int voiceInterval = (int)PrefsHelper.getPreference(getActivity(), "sp_voice_time", 0);
        boolean suddenState = (boolean)PrefsHelper.getPreference(getActivity(), "sp_voice_sud", false);
        boolean continuousState = (boolean)PrefsHelper.getPreference(getActivity(), "sp_voice_con", false);

        // Maps seconds to a spinner index, so 17 selects index 3, the "17s" entry. Any other
        // value, including the default 0, leaves the selection unchanged.
        if (voiceInterval == 5) {
            timeSpinner.setSelection(0);
        } else if(voiceInterval == 10){
            timeSpinner.setSelection(1);
        }else if(voiceInterval == 15){
            timeSpinner.setSelection(2);
        }else if(voiceInterval == 17){
            timeSpinner.setSelection(3);
        }else if(voiceInterval == 19){
            timeSpinner.setSelection(4);
        }

        suddenToggle.setChecked(suddenState);
        continuousToggle.setChecked(continuousState);

        // Attaching the listeners after setChecked keeps the first restore from writing back to
        // preferences.
        suddenToggle.setOnCheckedChangeListener(new VoiceSuddenListener(this));
        continuousToggle.setOnCheckedChangeListener(new VoiceContinuousListener(this));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestWindowFeature must run before the dialog's content is set, which happens after
        // this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_voice, container);

        timeSpinner = (Spinner) view.findViewById(R.id.spin_voice);
        suddenToggle = (ToggleButton) view.findViewById(R.id.tb_voice_sudden);
        continuousToggle = (ToggleButton) view.findViewById(R.id.tb_voice_continuous);

        yesView = (TextView) view.findViewById(R.id.tvYes);
        yesView.setOnClickListener(this);

        VoiceSpinnerAdapter spinnerAdapter = new VoiceSpinnerAdapter(this, getActivity(), R.layout.myspinner, durations);
        timeSpinner.setAdapter(spinnerAdapter);
        timeSpinner.setOnItemSelectedListener(new VoiceTimeListener(this));

        loadSettings();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Touches outside the window do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_unlock_dialog));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.9f;
        wl.width = MiscUtils.dpToPx(getActivity(), 320f);
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {

        // Any click dismisses the dialog, and yesView is the only view registered with this
        // listener here.
        getDialog().dismiss();

        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // The settings are reloaded whenever the dialog becomes visible again.
        if (!hidden) {
            loadSettings();

        }
    }
}
