/*
 * Base for paged results, adding a package-visible total_count_state field that defaults to 1.
 */
package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

/**
 * 包含分页信息
 */
public class PageInfo extends RootJson {
    int total_count_state = 1;
}
