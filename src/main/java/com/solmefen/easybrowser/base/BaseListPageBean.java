/*
 * List response wrapper like BaseListBean, but it extends PageInfo, so it also inherits the
 * total_count_state paging field. It carries code, msg list, msg_id and desc.
 */
package com.solmefen.easybrowser.base;

import java.util.List;

/**
 * description：泛型接受列表
 */
public class BaseListPageBean<T extends DataBean> extends PageInfo {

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
