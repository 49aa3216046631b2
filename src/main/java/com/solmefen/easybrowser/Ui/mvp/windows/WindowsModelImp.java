/*
 * Implements WindowsModel with empty query and save methods, so calling either has no effect.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

public class WindowsModelImp implements WindowsModel {
    @Override
    public void queryWindows() {
    }

    @Override
    public void saveWindows() {
    }
}
