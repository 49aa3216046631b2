/*
 * Generic response wrapper on RootJson like BaseBean, but msg holds a list of DataBean subtypes.
 * It also carries a code, a long msg_id and a desc text through plain getters and setters.
 */
package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

import java.util.List;

/**
 * description：泛型接收集合
 */
public class BaseListBean<T extends DataBean> extends RootJson {

    private int code;
    private List<T> msg;
    private long msg_id;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<T> getMsg() {
        return msg;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMsg(List<T> msg) {
        this.msg = msg;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }
}
