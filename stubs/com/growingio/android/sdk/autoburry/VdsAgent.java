/*
 * Stand-in for GrowingIO's analytics SDK, which is not served here. It sends nothing: it writes
 * each click that it is handed to the log.
 */
package com.growingio.android.sdk.autoburry;

import android.util.Log;
import android.view.View;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
        Log.i("VdsAgent", "onClick " + listener.getClass().getName() + " " + (view == null ? null : view.getId()));
    }
}
