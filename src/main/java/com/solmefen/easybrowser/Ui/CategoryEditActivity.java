/*
 * Shows the user's news categories in two three-column grids: the ones in use on top (labels1) and
 * the rest below (labels2). In edit mode, tapping a top item's close icon moves it down, tapping a
 * bottom item moves it up, and the top items can be reordered by dragging. Lists come from
 * preferences when a cached copy for the current language is under a day old; otherwise they come
 * through XxlPresenter, which calls back into categorieSuccess. When the screen is destroyed after
 * any change, both lists are saved under keys derived from the "index_xxl_source" preference, and
 * an EditLabelEvent carrying labels1 is posted on EventBus.
 */
package com.solmefen.easybrowser.Ui;

import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlPresenter;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlView;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CompareUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.ItemDragCallback;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ScrollGridViewLayoutManager;
import com.solmefen.easybrowser.adapter.CategoryEditAdapter;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.event.EditLabelEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.easybrowser.browser.coolbrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryEditActivity extends BaseActivity implements XxlView<BaseListBean<CategorieBaen>>, View.OnClickListener {

    //presenter
    private XxlPresenter mPresenter;
    private ImageView page_close_iv;
    private TextView edit_tv;
    private RecyclerView tag_rv1;
    private CategoryEditAdapter editAdapter1;
    private CategoryEditAdapter editAdapter2;
    private RecyclerView tag_rv2;
    /**
     * Top grid's items, in display order. Reassigned whenever a cached or fetched list is loaded,
     * and changed in place by the click and move handlers.
     */
    private List<CategorieBaen> labels1 = new ArrayList<>();
    /**
     * Bottom grid's items; a removed top item is appended here, so it grows at the end.
     */
    private List<CategorieBaen> labels2 = new ArrayList<>();
    private ScrollGridViewLayoutManager scrollGridViewLayoutManager1;
    private ScrollGridViewLayoutManager scrollGridViewLayoutManager2;
    /**
     * Toggled by edit_tv; the item click handlers do nothing while it is false, so lists can only
     * change in edit mode.
     */
    private boolean editStatus = false;
    private BaseListBean<CategorieBaen> baseBean;
    private Vibrator mVibrator;
    private ScrollView categorie_scv;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by a remove, an add or the end of a drag. It gates saveLocalLabel, so a visit that
     * changes nothing writes no preferences and posts no event.
     */
    private boolean modification = false;//是否修改过标签；

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_edit;
    }

    @Override
    protected void initView() {
        // MVP 初始化
        mPresenter = new XxlPresenter(this);
        if (mPresenter != null) {
            // Attaching lets the presenter deliver categorieSuccess or categorieFail to this
            // activity.
            mPresenter.attachView(this);//绑定视图
        }
        categorie_scv = findViewById(R.id.categorie_scv);
        page_close_iv = findViewById(R.id.page_close_iv);
        edit_tv = findViewById(R.id.edit_tv);
        tag_rv1 = findViewById(R.id.tag_rv1);
        tag_rv2 = findViewById(R.id.tag_rv2);
        page_close_iv.setOnClickListener(this);
        edit_tv.setOnClickListener(this);

        // Used only to give a 60 ms buzz when a drag starts.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);//振动发生器

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_close_iv:
                //关闭
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.labelCloseCode, AnalyticsUtils.EventIds.labelCloseEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.labelCloseCode, map);
                finish();
                break;
            case R.id.edit_tv:
                //编辑状态
                if (editStatus) {
                    edit_tv.setText(R.string.label_title_text3);
                    switchEditState(0);
                } else {
                    edit_tv.setText(R.string.category_edit_completed);
                    switchEditState(1);
                }
                editStatus = !editStatus;
                break;

        }
    }

    /**
     * 切换编辑状态
     */
    private void switchEditState(int editMode) {
        // Either adapter is null until its list has been shown with at least one item, so this can
        // run before data arrives without effect.
        if (editAdapter1 != null) {
            editAdapter1.setEditMode(editMode);
            editAdapter1.notifyDataSetChanged();
            // Mode 0 is viewing and 1 is editing. Dragging in the first list is enabled only in
            // edit mode, and each switch into edit mode builds a new ItemTouchHelper in place of the
            // last one.
            if (editMode == 0) {
                editAdapter1.disableDragItem();
            } else {
                setItemMoveEvent();
            }
        }
        if (editAdapter2 != null) {
            editAdapter2.setEditMode(editMode);
            editAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        requestUrl();
    }

    public void requestUrl() {
        //判断当前是否加载本地缓存
        long requestTime = PreferenceUitl.getInstance(mContext).getLong("xxl_categorie_date", 0L);
        String xxlCategorieLanguage = PreferenceUitl.getInstance(mContext).getString("xxl_categorie_language", "");
        boolean isEqual = CompareUtils.isEqualNonEmpty(xxlCategorieLanguage, DeviceUtils.getLanguageCode(mContext));
        if (CompareUtils.isWithinLastDay(requestTime) && isEqual) {
            //判断本地数据是否存在，存在显示本地数据；
            String indexXxlSource = PreferenceUitl.getInstance(mContext).getString("index_xxl_source", "");
            // "index_xxl_source" holds a key name. The raw category JSON is stored under that key,
            // and the edited lists under the key plus the suffixes _existing_label and
            // _more_label.
            if (!TextUtils.isEmpty(indexXxlSource)) {
                String preferenceString = PreferenceUitl.getInstance(mContext).getString(indexXxlSource, "");
                if (!TextUtils.isEmpty(preferenceString)) {
                    //存在标签
                    String existingString = JsonUtils.getPreferenceString(CategoryEditActivity.this, indexXxlSource + "_existing_label");
                    String moreString = JsonUtils.getPreferenceString(CategoryEditActivity.this, indexXxlSource + "_more_label");
                    baseBean = JsonUtils.parseCategories(preferenceString);
                    //显示现有标签
                    if (!TextUtils.isEmpty(existingString)) {
                        labels1 = JsonUtils.parseCategoryList(existingString);
                        showExistingLabel(labels1);
                    } else {
                        // With no saved edit, the cached response goes through the same path as a
                        // network result. That path shows it only if its code is 200.
                        categorieSuccess(0, baseBean, "success");
                    }
                    //显示更多标签
                    if (!TextUtils.isEmpty(moreString)) {
                        labels2 = JsonUtils.parseCategoryList(moreString);
                        showMoreLabel(labels2);
                    }
                } else {
                    //更新数据
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid", DeviceUtils.getUniqueId(mContext));
                    map.put("brand", DeviceUtils.getBrand());
                    map.put("model", DeviceUtils.getModel());
                    map.put("appkey", DeviceUtils.getAppPackageName());
                    map.put("language", DeviceUtils.getLanguageCode(mContext));
                    mPresenter.requestCategorie(map);
                }
            } else {
                //更新数据
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", DeviceUtils.getUniqueId(mContext));
                map.put("brand", DeviceUtils.getBrand());
                map.put("model", DeviceUtils.getModel());
                map.put("appkey", DeviceUtils.getAppPackageName());
                map.put("language", DeviceUtils.getLanguageCode(mContext));
                mPresenter.requestCategorie(map);
            }
        } else {
            //更新数据
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid", DeviceUtils.getUniqueId(mContext));
            map.put("brand", DeviceUtils.getBrand());
            map.put("model", DeviceUtils.getModel());
            map.put("appkey", DeviceUtils.getAppPackageName());
            map.put("language", DeviceUtils.getLanguageCode(mContext));
            mPresenter.requestCategorie(map);
        }
    }

    @Override
    public void xxlListSuccess(List<BaseListBean<CategorieBaen>> beanList, String tag) {

    }

    @Override
    public void xxlListFail(int statusCode, int code, String message) {

    }

    @Override
    public void categorieSuccess(int statusCode, BaseListBean<CategorieBaen> baseBean, String tag) {

        // A response with any other code leaves both grids as they were.
        if (baseBean.getCode() == 200) {
            this.baseBean = baseBean;
            // After a network load XxlPresenter has stored the lists to show: the first pageSize in
            // use and the rest more, or the lists of an earlier edit.
            String indexXxlSource = PreferenceUitl.getInstance(mContext).getString("index_xxl_source", "");
            String existingString = JsonUtils.getPreferenceString(CategoryEditActivity.this, indexXxlSource + "_existing_label");
            String moreString = JsonUtils.getPreferenceString(CategoryEditActivity.this, indexXxlSource + "_more_label");
            // A saved edit takes priority over the response. For example, with nothing stored
            // under the existing-label key, the top grid shows baseBean.getMsg() as it is.
            labels1 = TextUtils.isEmpty(existingString) ? baseBean.getMsg() : JsonUtils.parseCategoryList(existingString);
            showExistingLabel(labels1);
            if (!TextUtils.isEmpty(moreString)) {
                labels2 = JsonUtils.parseCategoryList(moreString);
                showMoreLabel(labels2);
            }
        }
    }

    @Override
    public void categorieFail(int statusCode, int code, String message) {

    }

    /**
     * Called each time edit mode is entered. It wires drag-and-drop to the top grid only; the
     * bottom grid cannot be reordered.
     */
    private void setItemMoveEvent() {
        ItemDragCallback itemDragCallback = new ItemDragCallback(editAdapter1);
        if (itemTouchHelper != null) {
            // The helper of the previous edit mode is detached, so only one listens to the list.
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        //绑定拖拽View
        itemTouchHelper.attachToRecyclerView(tag_rv1);
        editAdapter1.enableDragItem(itemTouchHelper);
        editAdapter1.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                //拖拽开始调用
                mVibrator.vibrate(60);
                LogUtils.showLog("onItemDragStart:" + position);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                //拖拽进行时
                LogUtils.showLog("onItemDragMoving:i:" + from + ":i1:" + to);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                //拖拽结束时调用
                LogUtils.showLog("onItemDragEnd:" + position);
                // The new order counts as a change only once the drag ends, so saveLocalLabel will
                // store labels1 in its new order.
                modification = true;
            }
        });

    }


    /**
     * This builds a new adapter and layout on every call. With a null or empty list nothing is
     * built, and editAdapter1 keeps its previous value.
     */
    private void showExistingLabel(final List<CategorieBaen> labels) {
        if (labels != null && labels.size() > 0) {
            editAdapter1 = new CategoryEditAdapter(labels, "show");
            editAdapter1.setMode(0);
            editAdapter1.setEditMode(0);
            // Three columns. Scrolling is turned off on the layout manager, so the grid does not
            // scroll its items itself.
            scrollGridViewLayoutManager1 = new ScrollGridViewLayoutManager(CategoryEditActivity.this, 3, RecyclerView.VERTICAL, false);
            scrollGridViewLayoutManager1.setScrollEnabled(false);
            tag_rv1.setLayoutManager(scrollGridViewLayoutManager1);
            tag_rv1.setAdapter(editAdapter1);
            //添加点击事件
            editAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Close taps are ignored outside edit mode.
                    if (!editStatus) {
                        return;
                    }
                    // 处理子控件点击事件
                    int id = view.getId();
                    switch (id) {
                        case R.id.item_close_iv:
                            //去掉
                            if (i != 0 && i != 1) {
                                //前两个标签不可移除
                                modification = true;
                                CategorieBaen categorieBaen = labels1.get(i);
                                labels1.remove(categorieBaen);
                                labels2.add(categorieBaen);
                                // A size of 1 means labels2 was empty before this move, so the
                                // bottom grid has no adapter yet and one is built here. Later
                                // moves only need the notify below.
                                if (labels2.size() == 1) {
                                    showMoreLabel(labels2);
                                }
                                //更改数据
                                editAdapter1.notifyDataSetChanged();
                                if (editAdapter2 != null) {
                                    editAdapter2.notifyDataSetChanged();
                                }
                                Map<String, String> map = new HashMap<>();
                                map.put(AnalyticsUtils.EventIds.labelRemoveCode, AnalyticsUtils.EventIds.labelRemoveEvent);
                                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.labelRemoveCode, map);

                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        }
    }

    /**
     * Unlike the top grid, this adapter starts in the current edit mode. It may be created after
     * edit mode is already on, when the first item is moved down.
     */
    private void showMoreLabel(final List<CategorieBaen> labels) {
        if (labels != null && labels.size() > 0) {
            editAdapter2 = new CategoryEditAdapter(labels, "more");
            editAdapter2.setMode(1);
            if (editStatus) {
                editAdapter2.setEditMode(1);
            } else {
                editAdapter2.setEditMode(0);
            }
            scrollGridViewLayoutManager2 = new ScrollGridViewLayoutManager(CategoryEditActivity.this, 3, RecyclerView.VERTICAL, false);
            scrollGridViewLayoutManager2.setScrollEnabled(false);
            tag_rv2.setLayoutManager(scrollGridViewLayoutManager2);
            tag_rv2.setAdapter(editAdapter2);
            //点击事件
            editAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Taps outside edit mode do not move items.
                    if (!editStatus) {
                        return;
                    }
                    modification = true;
                    CategorieBaen categorieBaen = labels2.get(i);
                    labels2.remove(categorieBaen);
                    // The tapped item is appended to the end of labels1, so it lands after any
                    // reordered items.
                    labels1.add(categorieBaen);
                    //更改数据
                    editAdapter1.notifyDataSetChanged();
                    if (editAdapter2 != null) {
                        editAdapter2.notifyDataSetChanged();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put(AnalyticsUtils.EventIds.labelAddCode, AnalyticsUtils.EventIds.labelAddEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.labelAddCode, map);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        //退出时保存修改
        saveLocalLabel();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();//解绑
        }
    }

    /**
     * 保存修改过的标签
     */
    private void saveLocalLabel() {
        if (modification) {
            String indexXxlSource = PreferenceUitl.getInstance(mContext).getString("index_xxl_source", "");
            // Without a source key there is nowhere to store the lists. The event is still posted,
            // so listeners get the edited labels1 either way.
            if (!TextUtils.isEmpty(indexXxlSource)) {
                //存入本地
                JsonUtils.saveCategoryList(CategoryEditActivity.this, labels1, indexXxlSource + "_existing_label");
                JsonUtils.saveCategoryList(CategoryEditActivity.this, labels2, indexXxlSource + "_more_label");
            }
            //发出event事件；
            EditLabelEvent event = new EditLabelEvent();
            event.setData(labels1);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

}
