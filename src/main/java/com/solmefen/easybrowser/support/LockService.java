package com.solmefen.easybrowser.support;

/**
 * Holds the lock-screen state the main screen writes when it closes.
 */
public class LockService {

    public static String status;
}
