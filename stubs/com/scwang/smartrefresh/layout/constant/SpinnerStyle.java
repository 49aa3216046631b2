// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves: Translate moves it together with the content.
 */
public enum SpinnerStyle {
    Translate
}
