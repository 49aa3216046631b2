/*
 * Lets a caller ask whether to show loading, and in which Context.
 */
package com.solmefen.easybrowser.base;

import android.content.Context;

/**
 * 加载loading状态显示处理
 *
*/
public interface ILoadingAction {
    boolean showLoading();
    Context getLoadingContext();
}
