/*
 * Persists the continuous voice toggle. Each checked change is written at once through
 * PrefsStore.setVoiceControl, with the voice dialog's current activity as context, so the dialog
 * has no separate save step.
 */
package com.calmevel.android.swellpro.dialog;

import android.widget.CompoundButton;

import com.calmevel.android.swellpro.util.PrefsStore;

class ContinuousToggleListener implements CompoundButton.OnCheckedChangeListener {

	final private VoiceDialogFragment voiceDialogFragment;

	ContinuousToggleListener(VoiceDialogFragment voiceDialogFragment) {
		this.voiceDialogFragment = voiceDialogFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PrefsStore.setVoiceControl(this.voiceDialogFragment.getActivity(), isChecked);
	}
}
