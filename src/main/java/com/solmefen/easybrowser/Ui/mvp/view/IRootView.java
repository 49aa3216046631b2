/*
 * Empty root interface that IBaseView, WindowsView and XxlView extend.
 */
package com.solmefen.easybrowser.Ui.mvp.view;

public interface IRootView {
}
