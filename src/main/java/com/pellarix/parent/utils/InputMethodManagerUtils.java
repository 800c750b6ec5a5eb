/*
 * Hides the soft keyboard through the system input method service, using the view only for its
 * window token.
 */
package com.pellarix.parent.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerUtils {

    /**
     * Hides the soft keyboard from the window that holds view.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and then nothing is done.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
