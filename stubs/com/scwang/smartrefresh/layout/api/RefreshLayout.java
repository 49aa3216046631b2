// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as the header, footer and listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout b(boolean enabled);
}
