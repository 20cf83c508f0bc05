/*
 * Voice settings dialog with a duration spinner and two toggles that are backed by PrefsStore.
 * onViewCreated binds the views and installs the spinner adapter, then loadSettings copies the
 * stored values in and attaches the toggle listeners. Every listener writes its change back at
 * once, so there is no save step, and the Yes text only closes the dialog.
 */
package com.calmevel.android.swellpro.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.util.DisplayUtils;
import com.calmevel.android.swellpro.util.PrefsStore;

public class VoiceDialogFragment extends DialogFragment implements View.OnClickListener {

    protected Spinner durationSpinner;
    protected ToggleButton suddenToggle;
    private ToggleButton continuousToggle;

    /**
     * Labels match by index the values 5, 10, 15, 17 and 19 used in loadSettings and
     * VoiceSelectionListener, so all three must change together.
     */
    private String[] durationLabels = {"5s", "10s", "15s", "17s", "19s"};
    int seconds = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialogTheme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_voice, container, false);
        return view;
    }

    private void loadSettings() {
        int time = PrefsStore.getVoiceTime(getActivity());
        boolean isSud = PrefsStore.isVoiceSudEnabled(getActivity());
        boolean isContinuous = PrefsStore.isVoiceControl(getActivity());

        // A stored time that is none of the five values, such as 12, leaves the spinner's
        // selection unchanged.
        if (time == 5) {
            durationSpinner.setSelection(0);
        } else if (time == 10) {
            durationSpinner.setSelection(1);
        } else if (time == 15) {
            durationSpinner.setSelection(2);
        } else if (time == 17) {
            durationSpinner.setSelection(3);
        } else if (time == 19) {
            durationSpinner.setSelection(4);
        }

        suddenToggle.setChecked(isSud);
        continuousToggle.setChecked(isContinuous);

        // The listeners are attached after setChecked, so the first load does not write the stored
        // values back through PrefsStore.
        suddenToggle.setOnCheckedChangeListener(new SuddenToggleListener(this));
        continuousToggle.setOnCheckedChangeListener(new ContinuousToggleListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads whenever the fragment becomes visible again, so the views match PrefsStore once
        // more.
        if (!hidden) {
            loadSettings();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause removes the dialog, so it is not restored when the host resumes.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Touches outside the dialog are ignored, but back still cancels it because onCreate
        // called setCancelable(true).
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_unlock_dialog));

        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.9f;
        params.width = DisplayUtils.dpToPx(getActivity(), 320.0F);
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        durationSpinner = (Spinner) view.findViewById(R.id.spin_voice);
        suddenToggle = (ToggleButton) view.findViewById(R.id.tb_voice_sudden);
        continuousToggle = (ToggleButton) view.findViewById(R.id.tb_voice_continuous);

        TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(this);

        VoiceSpinnerAdapter spinnerAdapter = new VoiceSpinnerAdapter(this, getActivity(), R.layout.myspinner, durationLabels);
        durationSpinner.setAdapter(spinnerAdapter);
        // After layout the spinner reports its first selection to this listener, which saves that
        // position's time. With an unmatched stored time, position 0 is reported, so 5 seconds is
        // saved.
        durationSpinner.setOnItemSelectedListener(new VoiceSelectionListener(this));

        loadSettings();
    }

    @Override
    public void onClick(View v) {
        // Any click registered here, which is only tvYes, dismisses the dialog.
        getDialog().dismiss();
        switch (v.getId()) {
            default:
                break;
        }
    }

}
