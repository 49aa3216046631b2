package com.solmefen.easybrowser.Utils;

import android.app.Activity;

/**
 * Start-up hook of the main screen; it keeps no state.
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
    }
}
