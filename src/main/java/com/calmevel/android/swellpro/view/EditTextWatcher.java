package com.calmevel.android.swellpro.view;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
    final PowerfulEditText owner;

    EditTextWatcher(PowerfulEditText poweredit) {
        owner = poweredit;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // textChangeHelper is an optional extra watcher. Each callback forwards to it only when it is set.
        if (owner.textChangeHelper != null) {
            owner.textChangeHelper.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (owner.textChangeHelper != null) {
            owner.textChangeHelper.beforeTextChanged(charsequence, i, j, k);
        }
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // When drawableMode is 0 (clear icon), the right icon shows only while there is text. Other statuses
        // leave the icon as it is.
        if (owner.drawableMode == 0) {
            owner.setClearIconVisible(charsequence.length() > 0);
        }
        if (owner.textChangeHelper != null) {
            owner.textChangeHelper.onTextChanged(charsequence, i, j, k);
        }
    }


}
