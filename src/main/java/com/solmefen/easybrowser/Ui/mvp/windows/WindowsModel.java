/*
 * Model contract for window data: a query and a save, neither taking arguments nor returning a
 * result.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

import com.solmefen.easybrowser.Ui.mvp.model.IBaseModel;

public interface WindowsModel extends IBaseModel {

    void queryWindows();

    void saveWindows();
}
