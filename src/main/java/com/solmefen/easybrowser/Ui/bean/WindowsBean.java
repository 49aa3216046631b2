/*
 * Describes one browser window entry: id, icon reference, name, url, screenshot path, a long date
 * and a state string, plus an in-memory icon Bitmap. The class has plain getters and setters and a
 * toString for logging.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.graphics.Bitmap;

public class WindowsBean {
  private String id;
  private String icon;
  private String name;
  private String url;
  private String screenshot_path;
  private long date;
  /**
   * Java serialization skips transient fields, so the Bitmap is not written with the other fields
   * and is null on an instance that has just been deserialized.
   */
  private transient Bitmap iconbm;
  private String state;

  public long getDate() {
    return date;
  }

  public String getIcon() {
    return icon;
  }

  public Bitmap getIconbm() {
    return iconbm;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getScreenshot_path() {
    return screenshot_path;
  }

  public String getState() {
    return state;
  }

  public String getUrl() {
    return url;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconbm(Bitmap iconbm) {
    this.iconbm = iconbm;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setScreenshot_path(String screenshot_path) {
    this.screenshot_path = screenshot_path;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    // Leaves out id and the icon Bitmap, so two entries that differ only in those print the same
    // way.
    return "WindowsBean{" +
            "icon='" + icon + '\'' +
            ", name='" + name + '\'' +
            ", url='" + url + '\'' +
            ", screenshot_path='" + screenshot_path + '\'' +
            ", date=" + date +
            ", state='" + state + '\'' +
            '}';
  }
}
