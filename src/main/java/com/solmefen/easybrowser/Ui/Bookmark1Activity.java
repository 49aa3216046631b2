/*
 * Lists saved bookmarks and lets the user open one or delete selected ones. Bookmarks live in
 * EasySpStore as a count plus indexed keys "bookmarkTitle<i>" and "bookmarkLink<i>" for i from 0
 * to count-1. getData rebuilds the shared bookmarkBeans list from those keys, and the adapter
 * displays that same list. Edits go through the adapter's checkbox map: deletion rewrites the
 * survivors at fresh indices, then reloads and refreshes the adapter. Choosing a bookmark returns
 * its URL to the calling activity and finishes.
 */
package com.solmefen.easybrowser.Ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.BookmarkBean;
import com.solmefen.easybrowser.Utils.OnEventsListener;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.adapter.BookmarkAdapter;
import com.solmefen.easybrowser.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;
import com.heima.easysp.EasySpStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Bookmark1Activity extends BaseActivity implements View.OnClickListener, OnEventsListener{

    private RecyclerView bookmark_rv;
    private ImageView back_iv;

    /**
     * Count last read by getData; the option_ll click only acts when it is positive.
     */
    private int bookmarkCount = 0;

    /**
     * Shared with the adapter, so getData clears and refills this same instance instead of
     * replacing it.
     */
    private List<BookmarkBean> bookmarkBeans = new ArrayList<>();
    private View empty_view;
    private String bookmarkTitle = "";
    private String bookmarkUrl = "";
    private BookmarkAdapter adapter;
    private TextView edit_tv;
    private LinearLayout option_ll;
    private LinearLayout edit_ll1;
    private LinearLayout edit_ll2;
    private TextView edit_ll1_del_tv;
    private ImageView edit_ll1_del_iv;
    private LinearLayout edit_parent_ll;


    /**
     * Loads bookmarks from storage into bookmarkBeans. For example, count 3 reads keys
     * bookmarkTitle0..2 and bookmarkLink0..2. The edit_parent_ll checks matter because initView
     * calls this before the views are looked up.
     */
    private void getData() {
        bookmarkCount = EasySpStore.getInstance(this).getInt("书签数量");

        bookmarkBeans.clear();

        // A count of zero or less leaves the list empty and hides the edit bar.
        if(bookmarkCount<1){
            if (edit_parent_ll != null) edit_parent_ll.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < bookmarkCount; i++) {
            bookmarkTitle = EasySpStore.getInstance(this).getString("bookmarkTitle" + i);
            bookmarkUrl = EasySpStore.getInstance(this).getString("bookmarkLink" + i);

            System.out.println("当前书签的序号是:" + i + bookmarkTitle);

            BookmarkBean b = new BookmarkBean();
            b.setTitle(bookmarkTitle);
            b.setUrl(bookmarkUrl);
            bookmarkBeans.add(b);
        }

        if (edit_parent_ll != null) {

            if (bookmarkBeans.size() == 0) {
                edit_parent_ll.setVisibility(View.GONE);
            } else {
                edit_parent_ll.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookmark1;
    }

    /**
     * Index 0 shows the edit button (normal mode), index 1 shows the option bar (edit mode). The
     * adapter is switched to the same mode and handed the current list size.
     */
    private void showOptionMenu(int index) {

        if (index == 0) {
            edit_tv.setVisibility(View.VISIBLE);
            option_ll.setVisibility(View.GONE);
        } else if (index == 1) {
            edit_tv.setVisibility(View.GONE);
            option_ll.setVisibility(View.VISIBLE);
        }

        adapter.setMode(index);
        adapter.setCbs(bookmarkBeans.size());
        adapter.notifyDataSetChanged();

    }

    /**
     * Confirming only resets the stored count to 0. getData then loads nothing, because it reads
     * only indices below the count.
     */
    public void dell_all_books(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.disagree, null);
        builder.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                EasySpStore.getInstance(Bookmark1Activity.this).putInt("书签数量",0);
                getData();
                adapter.setCbs(bookmarkBeans.size());
                adapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }


    /**
     * 删除选定书签
     */
    public void dell_select_bookmark() {
        // Rebuilds storage from the unchecked entries. Every indexed key is removed, and survivors
        // are rewritten from index 0. Example: checks {0:false, 1:true, 2:false} keep old 0 and 2,
        // remove all six keys, set the count to 2, and write them back as 0 and 1. With an empty
        // checkbox map nothing happens, including no toast or reload.
        List<BookmarkBean> tmp = new ArrayList<BookmarkBean>();
        Map<Integer, Boolean> cbs = adapter.getCbs();

        if(cbs.size()>0){

            // Walks the map by index 0..size-1, expecting one entry per listed bookmark.
            for (int i = 0; i < cbs.size(); i++) {
            if (cbs.get(i)) {
                EasySpStore.getInstance(this).remove("bookmarkTitle" + i);
                EasySpStore.getInstance(this).remove("bookmarkLink" + i);
            } else {
                BookmarkBean b = new BookmarkBean();
                bookmarkTitle = EasySpStore.getInstance(this).getString("bookmarkTitle" + i);
                bookmarkUrl = EasySpStore.getInstance(this).getString("bookmarkLink" + Integer.toString(i));
                b.setUrl(bookmarkUrl);
                b.setTitle(bookmarkTitle);
                tmp.add(b);
                EasySpStore.getInstance(this).remove("bookmarkTitle" + i);
                EasySpStore.getInstance(this).remove("bookmarkLink" + i);
            }
        }

        // Writing the compacted count before the keys keeps getData reading exactly the rewritten
        // range.
        EasySpStore.getInstance(this).putInt("书签数量",tmp.size());

        if(tmp.size()>0){
            for (int j=0;j<tmp.size();j++){
               // putString returns the store, so each survivor's title and link are written
               // together under the same new index.
               EasySpStore.getInstance(this).putString("bookmarkTitle"+j,tmp.get(j).getTitle())
                       .putString("bookmarkLink"+j,tmp.get(j).getUrl());
            }
        }

        ToastUtils.show(getString(R.string.toast_tip_text3),R.drawable.menu_icon_record_line_cancel_black,Toast.LENGTH_LONG);
        // Reload from storage so the list matches the rewritten keys, then resize the adapter's
        // checkbox state.
        getData();
        adapter.setCbs(bookmarkBeans.size());
        adapter.notifyDataSetChanged();

        }

    }


    @Override
    protected void initData() {
        // Expects initView to have already set bookmark_rv, empty_view and edit_parent_ll. The
        // adapter starts in normal mode (0), sized to the list getData loaded.
        adapter = (new BookmarkAdapter(bookmarkBeans, this));
        adapter.setMode(0);
        adapter.setCbs(bookmarkBeans.size());
        adapter.setEmptyView(empty_view);
        adapter.setChooseCallback(this);
        bookmark_rv.setLayoutManager(new LinearLayoutManager(this));
        bookmark_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //打开链接
                openLink(bookmarkBeans.get(position).getUrl());
            }

        });

        if (bookmarkBeans.size() == 0) {
            edit_parent_ll.setVisibility(View.GONE);
        } else {
            edit_parent_ll.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initView() {
        // Called first so the list is filled before initData binds the adapter.
        getData();
        bookmark_rv = findViewById(R.id.bookmark_rv);
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        bookmark_rv = findViewById(R.id.bookmark_rv);
        edit_tv = findViewById(R.id.edit_tv);
        option_ll = findViewById(R.id.option_ll);
        edit_ll1 = findViewById(R.id.edit_ll1);
        edit_ll2 = findViewById(R.id.edit_ll2);
        edit_parent_ll = findViewById(R.id.edit_parent_ll);

        edit_ll1_del_tv=findViewById(R.id.edit_ll1_del_tv);
        edit_ll1_del_iv=findViewById(R.id.edit_ll1_del_iv);

        edit_tv.setOnClickListener(this);
        option_ll.setOnClickListener(this);
        edit_ll1.setOnClickListener(this);
        edit_ll2.setOnClickListener(this);


        //空列表时候的视图
        empty_view = LayoutInflater.from(mContext).inflate(R.layout.empty_bookmark, null, false);

        //一进来时候是不被选中状态
        edit_ll1_del_iv.setSelected(false);
        edit_ll1_del_tv.setSelected(false);


    }

    /**
     * 打开所选的链接
     */
    public void openLink(String url) {
        // Hands the URL back under "targetUrl" with RESULT_OK, then closes this screen.
        Intent i = new Intent();
        i.putExtra("targetUrl", url);
        setResult(RESULT_OK, i);
        finish();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.edit_tv:
                //编辑
                showOptionMenu(1);
                break;
            case R.id.option_ll:
                // Switches the adapter into edit mode without changing the edit_tv/option_ll
                // visibility, and only when bookmarks exist.
                if(bookmarkCount>0){
                    adapter.setMode(1);
                    adapter.setCbs(bookmarkBeans.size());
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.edit_ll1:
                dell_select_bookmark();
                break;
            case R.id.edit_ll2:
                showOptionMenu(0);
                break;
        }
    }



    @Override
    public void onEvents(int type, boolean isSelect, Map<Integer, Boolean> integerBooleanMap) {
        if (integerBooleanMap != null) {
            boolean anyChecked=false;
            if(integerBooleanMap.size()>0){
                for(int i=0;i<integerBooleanMap.size();i++){
                    if(integerBooleanMap.get(i)){
                        anyChecked=true;
                        break;
                    }
                }
                if(anyChecked){
                    edit_ll1_del_iv.setSelected(true);
                    edit_ll1_del_tv.setSelected(true);
                }else{
                    edit_ll1_del_iv.setSelected(false);
                    edit_ll1_del_tv.setSelected(false);
                }
            }else{
                edit_ll1_del_iv.setSelected(false);
                edit_ll1_del_tv.setSelected(false);
            }

        }
    }
}
