/*
 * Generic response wrapper on RootJson holding an int code, one payload of a DataBean subtype in
 * msg, a long msg_id and a desc text. It has only plain getters and setters.
 */
package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

/**
 * description：普通泛型包含实体类
 */
public class BaseBean<T extends DataBean> extends RootJson {

    private int code;
    /**
     * Single payload object; it stays null until set.
     */
    private T msg;
    private long msg_id;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getMsg() {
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

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }
}
