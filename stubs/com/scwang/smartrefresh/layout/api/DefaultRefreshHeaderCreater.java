// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Builds the header of every SmartRefreshLayout that has none of its own.
 */
public interface b_2 {

    e_2 a(Context context, RefreshLayout layout);
}
