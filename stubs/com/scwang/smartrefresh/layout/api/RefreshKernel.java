// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to a header or footer when it is set up; gives it the layout it belongs to.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
