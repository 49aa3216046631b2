/*
 * handlePage takes an HtmlPage and does nothing with it, so calling it has no effect.
 */
package com.solmefen.easybrowser.Utils;

import com.solmefen.easybrowser.cview.HtmlPage;

public class PageUtils {
    public static void handlePage(HtmlPage htmlPage) {
    }
}
