/*
 * Declares Retrofit endpoints whose calls come back as RxJava Observables. Each GET method turns
 * its HashMap into query parameters on a relative path, and the BaseBean, BaseListBean and
 * BaseListPageBean wrappers shape the parsed reply.
 */
package com.solmefen.easybrowser.net;

import io.reactivex.Observable;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.HashMap;

public interface ITestApi {


  @GET("getBrowandlink")
Observable<BaseBean<IndexBean>> getIndexConfig(@QueryMap HashMap<String, Object> params);



  /**
   * Sends id as the raw request body, and the reply is typed only as Object, so callers must cast
   * it themselves.
   */
  @retrofit2.http.POST("App/List?")
  Observable<Object> getWallpaperList3(@Body String id);


  @GET("getSourceKey")
  Observable<BaseBean<XXLSourceBean>> getXxlSource(@QueryMap HashMap<String, Object> map);



  /**
   * 获取分类
   */
  @GET("getCategorie")
  Observable<BaseListBean<CategorieBaen>> getXxlCategorie(@QueryMap HashMap<String, Object> map);


  @GET("getAdInfo")
  Observable<BaseListPageBean<ListInfoBean>> getXxlList(@QueryMap HashMap<String, Object> map);


}
