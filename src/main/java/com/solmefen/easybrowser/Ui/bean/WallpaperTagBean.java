/*
 * Holds one wallpaper category record from a JSON response as plain string fields with getters and
 * setters, on top of whatever RootJson supplies. Every value is kept as text, including the count,
 * sort order, subtype and time, so callers must parse them themselves.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

public class WallpaperTagBean extends RootJson {
  private String w_type_count_wallpaper;
  private String w_type_id;
  private String w_type_image;
  private String w_type_name;
  private String w_type_sort;
  private String w_type_subtype;
  private String w_type_time;
  
  /**
   * Starts as "0" for every new instance rather than null, so getChoose returns "0" until
   * setChoose is called. It is the only field here with a default value.
   */
  private String choose="0";

  public String getChoose() {
    return choose;
  }

  public String getW_type_count_wallpaper() {
    return w_type_count_wallpaper;
  }

  public String getW_type_id() {
    return w_type_id;
  }

  public String getW_type_image() {
    return w_type_image;
  }

  public String getW_type_name() {
    return w_type_name;
  }

  public String getW_type_sort() {
    return w_type_sort;
  }

  public String getW_type_subtype() {
    return w_type_subtype;
  }

  public String getW_type_time() {
    return w_type_time;
  }

  public void setChoose(String choose) {
    this.choose = choose;
  }

  public void setW_type_count_wallpaper(String w_type_count_wallpaper) {
    this.w_type_count_wallpaper = w_type_count_wallpaper;
  }

  public void setW_type_id(String w_type_id) {
    this.w_type_id = w_type_id;
  }

  public void setW_type_image(String w_type_image) {
    this.w_type_image = w_type_image;
  }

  public void setW_type_name(String w_type_name) {
    this.w_type_name = w_type_name;
  }

  public void setW_type_sort(String w_type_sort) {
    this.w_type_sort = w_type_sort;
  }

  public void setW_type_subtype(String w_type_subtype) {
    this.w_type_subtype = w_type_subtype;
  }

  public void setW_type_time(String w_type_time) {
    this.w_type_time = w_type_time;
  }
}
