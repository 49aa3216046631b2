package com.solmefen.easybrowser.Utils;

import android.view.KeyEvent;

/**
 * Listener for key events.
 */
public interface KeyEventListener {

    /**
     * Called with a key event.
     *
     * @param keyCode key code
     * @param event   key event
     */
    boolean onKeyEvent(int keyCode, KeyEvent event);
}
