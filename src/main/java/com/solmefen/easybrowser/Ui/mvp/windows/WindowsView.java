/*
 * View contract for windows: one method receives a list of WindowsBean results, the other signals
 * that a save happened.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.mvp.view.IRootView;

import java.util.List;

public interface WindowsView extends IRootView {
    void queryWindows(List<WindowsBean> beans);

    void saveWindows();
}
