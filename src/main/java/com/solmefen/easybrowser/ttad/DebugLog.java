/*
 * Debug logging helper: logDebug, only while enabled is true, prefixes the message with the
 * calling thread, class, method, file and line, then logInternal forces a tag prefix and writes
 * through the platform logger. When chunkLongMessages is true, messages over 4000 characters are
 * split into several log lines.
 */
package com.solmefen.easybrowser.ttad;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {

    public static boolean enabled = false;
    private static boolean chunkLongMessages = false;

    public static void logDebug(String tag, String detailMessage) {
        if (enabled) {
            logInternal(Log.DEBUG, tag, formatWithCaller(detailMessage));
        }
    }

    private static void printLog(int level, String tag, String detailMessage) {
        // Levels other than the five listed print nothing.
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, detailMessage);
                break;
            case Log.DEBUG:
                Log.d(tag, detailMessage);
                break;
            case Log.INFO:
                Log.i(tag, detailMessage);
                break;
            case Log.WARN:
                Log.w(tag, detailMessage);
                break;
            case Log.ERROR:
                Log.e(tag, detailMessage);
                break;
        }
    }

    private static String formatWithCaller(String detailMessage) {

        StackTraceElement stack[] = Thread.currentThread().getStackTrace();
        // Index 4 is taken as the frame of whoever called logDebug, counting the stack-walk
        // frames, formatWithCaller and logDebug below it; calling formatWithCaller from a
        // different depth would name the wrong caller.
        StackTraceElement ste = stack[4];

        String classStr = ste.getClassName();
        String threadName = Thread.currentThread().getName();
        String className = classStr.substring(classStr.lastIndexOf(".") + 1);
        String methodName = ste.getMethodName();
        String fileName = ste.getFileName();
        int lineNumber = ste.getLineNumber();

        return new StringBuffer("at ").append("[").append(threadName).append(":")
                .append(className).append(".").append(methodName).append("(").append(fileName)
                .append(":").append(lineNumber).append(")").append("] ")
                .append(detailMessage).toString();
    }

    private static void logInternal(int level, String tag, String detailMessage) {
        // Tags already containing FileExplorer are kept; others are prefixed, so WebViewActivity
        // becomes FileExplorer_WebViewActivity and a null tag becomes FileExplorer_null.
        tag = !TextUtils.isEmpty(tag) && tag.contains("FileExplorer") ? tag : "FileExplorer_" + tag;
        if (!chunkLongMessages) {
            printLog(level, tag, detailMessage);
            return;
        }

        // We want to print out long messages
        if (detailMessage.length() > 4000) {
            // Slices of 4000: a 9000-character message prints 0 to 4000, 4000 to 8000, then the
            // last 1000 characters.
            for (int i = 0; i < detailMessage.length(); i += 4000) {
                if (i + 4000 < detailMessage.length()) {
                    printLog(level, tag, detailMessage.substring(i, i + 4000));
                } else {
                    printLog(level, tag, detailMessage.substring(i, detailMessage.length()));
                }
            }
        } else {
            printLog(level, tag, detailMessage);
        }
    }
}
