package com.calmevel.android.swellpro.view;

import android.text.TextWatcher;

/**
 * An extra text watcher of a PowerfulEditText, told of each change after the icon is updated.
 */
public interface TextChangeHelper extends TextWatcher {
}
