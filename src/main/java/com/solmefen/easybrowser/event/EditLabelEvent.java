package com.solmefen.easybrowser.event;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;

import java.util.List;

/**
 * Carries the edited list of categories in use.
 */
public class EditLabelEvent {
    private List<CategorieBaen> data;

    public List<CategorieBaen> getData() {
        return data;
    }

    public void setData(List<CategorieBaen> data) {
        this.data = data;
    }
}
