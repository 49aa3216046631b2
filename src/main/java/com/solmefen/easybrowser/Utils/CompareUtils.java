/*
 * Two small checks: whether a timestamp falls within the last 24 hours, and whether two strings
 * are equal with the first one non-empty.
 */
package com.solmefen.easybrowser.Utils;

import android.text.TextUtils;

public class CompareUtils {

    public static boolean isWithinLastDay(long previousTimeMills) {
        long diff = (System.currentTimeMillis() - previousTimeMills) / 1000;
        // The difference is truncated to whole seconds, so a time 500 ms ago gives 0 and returns
        // false, as does any future time. A time 86399 seconds ago returns true.
        return 0 < diff && diff < 60 * 60 * 24;
    }

    public static boolean isEqualNonEmpty(String oldStr, String newStr) {
        return !TextUtils.isEmpty(oldStr) && oldStr.equals(newStr);
    }
}
