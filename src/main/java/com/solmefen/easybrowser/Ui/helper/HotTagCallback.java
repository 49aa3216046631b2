/*
 * Callback for a hot-tag load, reporting either the HotTagBean list or an error number and
 * message.
 */
package com.solmefen.easybrowser.Ui.helper;

import com.solmefen.easybrowser.Ui.bean.HotTagBean;

import java.util.List;

public interface HotTagCallback {
   void  tagSuccess(List<HotTagBean> list);
   void  tagFail(int errorNo, String strMsg);
}
