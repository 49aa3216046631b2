/*
 * Carries three string values, pub_id, source_key and thrid, on top of whatever DataBean supplies,
 * exposed through plain getters and setters with no checks.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.base.DataBean;

public class XXLSourceBean extends DataBean {
  private String pub_id;
  private String source_key;
  private String thrid;

  public String getPub_id() {
    return pub_id;
  }

  public String getSource_key() {
    return source_key;
  }

  public String getThrid() {
    return thrid;
  }

  public void setPub_id(String pub_id) {
    this.pub_id = pub_id;
  }

  public void setSource_key(String source_key) {
    this.source_key = source_key;
  }

  public void setThrid(String thrid) {
    this.thrid = thrid;
  }
}
