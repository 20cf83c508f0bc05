/*
 * Writes each change of the sudden-voice toggle to "sp_voice_sud", the key that loadSettings reads
 * back with default false.
 */
package com.calmevel.android.swellpro.fragment;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsHelper;

class VoiceSuddenListener implements CompoundButton.OnCheckedChangeListener {

    final VoiceDialogFragment dialogFragment;

    VoiceSuddenListener(VoiceDialogFragment dialogFragment){
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        PrefsHelper.putPreference(this.dialogFragment.getActivity(), "sp_voice_sud", isChecked);
    }
}
