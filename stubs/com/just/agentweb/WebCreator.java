// Stand-in for the AgentWeb library (own code, written from this app's callers).
package com.just.agentweb;

import android.widget.FrameLayout;

/**
 * Made the web view of an AgentWeb; gives the layout that holds it.
 */
public interface WebCreator {

    FrameLayout getWebParentLayout();
}
