/*
 * Callback taking a position, a toLeft flag and an Integer-to-Boolean map.
 */
package com.solmefen.easybrowser.Utils;

import java.util.Map;

public interface OnEventsListener {
    void onEvents(int position, boolean toLeft, Map<Integer, Boolean> preEnables);
}
