// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Handed to a header or footer when it is set up; gives it the layout it belongs to.
 */
public interface g_2 {

    RefreshLayout a();
}
