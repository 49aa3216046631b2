package com.solmefen.easybrowser.net;

import c.a.l;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;

import g.s.a_2;
import g.s.e_2;
import g.s.r;

import java.util.HashMap;

public interface ITestApi {


  @e_2("getBrowandlink")
l<BaseBean<IndexBean>> getIndexConfig(@r HashMap<String, Object> params);



  /**
   * Unlike the other calls, this takes a single string and returns an untyped Object, so callers
   * must cast the result themselves.
   */
  @g.s.l("App/List?")
  l<Object> getWallpaperList3(@a_2 String id);


  @e_2("getSourceKey")
  l<BaseBean<XXLSourceBean>> getXxlSource(@r HashMap<String, Object> map);



  /**
   * 获取分类
   */
  @e_2("getCategorie")
  l<BaseListBean<CategorieBaen>> getXxlCategorie(@r HashMap<String, Object> map);


  /**
   * Returns a paged wrapper (BaseListPageBean), unlike the plain list returned by getXxlCategorie.
   */
  @e_2("getAdInfo")
  l<BaseListPageBean<ListInfoBean>> getXxlList(@r HashMap<String, Object> map);


}
