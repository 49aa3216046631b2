/*
 * Reports a menu item event with its icon sort value and click name.
 */
package com.solmefen.easybrowser.Ui.helper;

public interface MenuItemCallback {
     void onItenEvent(int iconSort, String clickName);
}
