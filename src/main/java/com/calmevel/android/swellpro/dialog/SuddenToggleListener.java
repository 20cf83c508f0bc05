/*
 * Persists the sudden voice toggle. Each checked change is written immediately through
 * PrefsStore.setVoiceSud, using the voice dialog's activity, which must still be attached when the
 * toggle fires.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsStore;

class SuddenToggleListener implements CompoundButton.OnCheckedChangeListener {

	final private VoiceDialogFragment voiceDialogFragment;

	SuddenToggleListener(VoiceDialogFragment voiceDialogFragment) {
		this.voiceDialogFragment = voiceDialogFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PrefsStore.setVoiceSud(this.voiceDialogFragment.getActivity(), isChecked);

	}
}
