package com.fenrilio.helper.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Small working replacement for the unserved helper library, written from the app's calls: shows or hides the soft keyboard. */
public class UtilKeyBoard {

    public static void openKeybord(EditText et) {
        imm(et).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText et) {
        imm(et).hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    private static InputMethodManager imm(EditText et) {
        return (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
