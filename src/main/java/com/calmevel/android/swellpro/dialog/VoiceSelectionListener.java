/*
 * Turns the duration spinner's position into seconds, stores the value on the voice dialog, and
 * saves it through PrefsStore.setVoiceTime on every selection.
 */
package com.calmevel.android.swellpro.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.calmevel.android.swellpro.util.PrefsStore;

class VoiceSelectionListener implements AdapterView.OnItemSelectedListener {

	final private VoiceDialogFragment voiceDialogFragment;

	VoiceSelectionListener(VoiceDialogFragment voiceDialogFragment) {
		this.voiceDialogFragment = voiceDialogFragment;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 gives 5 seconds, 1 gives 10, 2 gives 15, 3 gives 17 and 4 gives 19. Any other
		// position keeps the previous seconds value and saves it again.
		if (position == 0) {
			this.voiceDialogFragment.seconds = 5;
		} else if (position == 1) {
			this.voiceDialogFragment.seconds = 10;
		} else if (position == 2) {
			this.voiceDialogFragment.seconds = 15;
		} else if (position == 3) {
			this.voiceDialogFragment.seconds = 17;
		} else if (position == 4) {
			this.voiceDialogFragment.seconds = 19;
		}
		PrefsStore.setVoiceTime(this.voiceDialogFragment.getActivity(), this.voiceDialogFragment.seconds);
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Another interface callback
	}
}
