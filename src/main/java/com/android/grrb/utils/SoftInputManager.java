package com.android.grrb.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard of one text field.
 */
public class SoftInputManager {

    private final EditText mEditText;

    private SoftInputManager(EditText editText) {
        mEditText = editText;
    }

    public static SoftInputManager from(EditText editText) {
        return new SoftInputManager(editText);
    }

    /**
     * Closes the keyboard if it is open for the field.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
