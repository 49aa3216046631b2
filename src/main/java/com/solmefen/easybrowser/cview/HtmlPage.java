package com.solmefen.easybrowser.cview;

/**
 * A page handed to PageUtils.handlePage.
 */
public class HtmlPage {
}
