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
        // edt is an optional extra watcher. Each callback forwards to it only when it is set.
        if (owner.edt != null) {
            owner.edt.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (owner.edt != null) {
            owner.edt.beforeTextChanged(charsequence, i, j, k);
        }
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // When klearStatus is 0, the right icon shows only while there is text. Other statuses
        // leave the icon as it is.
        if (owner.klearStatus == 0) {
            owner.setRightIconVisible(charsequence.length() > 0);
        }
        if (owner.edt != null) {
            owner.edt.onTextChanged(charsequence, i, j, k);
        }
    }


}
