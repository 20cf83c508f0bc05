/*
 * Writes a value under "sp_voice_time" in preferences whenever its spinner's selection changes,
 * mapping positions 0 to 4 to 5, 10, 15, 17 and 19.
 */
package com.calmevel.android.swellpro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calmevel.android.swellpro.util.PrefsHelper;

class VoiceTimeListener implements AdapterView.OnItemSelectedListener {

    final VoiceDialogFragment fragment;

    VoiceTimeListener(VoiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 stores 15; any position above 4 writes nothing, so the
        // previously stored value stays.
        if (position == 0) {
            PrefsHelper.putPreference(fragment.getActivity(), "sp_voice_time", 5);
        } else if (position == 1) {
            PrefsHelper.putPreference(fragment.getActivity(), "sp_voice_time", 10);
        } else if (position == 2) {
            PrefsHelper.putPreference(fragment.getActivity(), "sp_voice_time", 15);
        } else if (position == 3) {
            PrefsHelper.putPreference(fragment.getActivity(), "sp_voice_time", 17);
        } else if (position == 4) {
            PrefsHelper.putPreference(fragment.getActivity(), "sp_voice_time", 19);
        }
    }

    /**
     * Losing the selection leaves the stored value unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
