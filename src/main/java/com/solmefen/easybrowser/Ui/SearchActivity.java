/*
 * Turns typed text into a URL and returns it to the calling screen. initData fills the engine list
 * from stored JSON, picks the shared engine field and may add a hot tag fragment. chooseEngine can
 * replace that engine from a dialog. search builds the URL with the current engine, and the public
 * openLink hands it back and closes the screen. The back icon returns RESULT_CANCELED instead.
 */
package com.solmefen.easybrowser.Ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Ui.bean.Index1bean;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.fragment.HotTagFragment;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search page: typed text or a hot tag goes back to the caller as "targetUrl" with RESULT_OK.
 * Engines come from the stored "engine_config", hot tags from "search_hot_tag".
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView search_back_iv;
    private TextView search_engine_tv;
    private EditText search_et;
    private TextView search_go_tv;
    private FrameLayout search_hot_fl;

    /**
     * Holds all engines parsed from engine_config. It stays empty when the preference is missing
     * or fails to parse, and then the engine dialog is never shown.
     */
    private List<Index1bean> engines = new ArrayList<>();
    /**
     * The engine that search uses. It is null when no engine is configured, and then text that is
     * not a URL is returned as typed.
     */
    private Index1bean engine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        search_back_iv = findViewById(R.id.search_back_iv);
        search_engine_tv = findViewById(R.id.search_engine_tv);
        search_et = findViewById(R.id.search_et);
        search_go_tv = findViewById(R.id.search_go_tv);
        search_hot_fl = findViewById(R.id.search_hot_fl);

        search_back_iv.setOnClickListener(this);
        search_engine_tv.setOnClickListener(this);
        search_go_tv.setOnClickListener(this);
        // The keyboard's go, search or done action, or a hardware Enter, runs the same search as
        // the go button.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // keyEvent is null for plain IME actions, hence the null check. Only the
                // ACTION_DOWN of Enter counts, so one key press does not search twice. Returning
                // false leaves all other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The engine with isdefault == 1 is preselected, else the first one.
        String engineConfig = PreferenceUitl.getInstance(this).getString("engine_config", "");
        // An empty or missing preference skips parsing. A parse error is only logged and leaves
        // the list empty.
        if (!TextUtils.isEmpty(engineConfig)) {
            try {
                IndexBean bean = JsonUtils.parseIndexBean(engineConfig);
                if (bean != null && bean.getBrowsers() != null) {
                    engines.addAll(bean.getBrowsers());
                }
            } catch (Exception e) {
                LogUtils.showLog("SearchActivity engine_config:" + e.getMessage());
            }
        }
        // Example: with engines A (isdefault 0), B (isdefault 1) and C (isdefault 1), B is chosen
        // as the first default. With no default engine, A is used.
        for (Index1bean browser : engines) {
            if (browser.getIsdefault() == 1) {
                engine = browser;
                break;
            }
        }
        if (engine == null && engines.size() > 0) {
            engine = engines.get(0);
        }
        showEngine();

        String hotTags = PreferenceUitl.getInstance(this).getString("search_hot_tag", "");
        if (!TextUtils.isEmpty(hotTags)) {
            try {
                List<HotTagBean> list = JsonUtils.parseHotTags(hotTags);
                // The fragment is added only when at least one tag parses, and it receives a copy
                // of the list in a new ArrayList.
                if (list != null && list.size() > 0) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.search_hot_fl, HotTagFragment.newInstance("", new ArrayList<>(list)))
                            .commit();
                }
            } catch (Exception e) {
                LogUtils.showLog("SearchActivity search_hot_tag:" + e.getMessage());
            }
        }
    }

    /**
     * Without any engine the layout's label stays.
     */
    private void showEngine() {
        if (engine != null) {
            search_engine_tv.setText(engine.getBrowser());
        }
    }

    /**
     * Lists the engines by name; the picked one is used for the next search.
     */
    private void chooseEngine() {
        // Returns before building a dialog when there are no engines, so the names array is never
        // empty.
        if (engines.size() == 0) return;
        String[] names = new String[engines.size()];
        for (int i = 0; i < engines.size(); i++) {
            names[i] = engines.get(i).getBrowser();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an index into names, and names was built in list order, so it maps
                // straight back to engines.
                engine = engines.get(which);
                showEngine();
            }
        }).show();
    }

    /**
     * A URL (with a scheme, or a bare host that gets "http://") goes back as it is; other text
     * becomes a search with the chosen engine.
     */
    private void search() {
        // Surrounding spaces are trimmed, so input that is only spaces does nothing.
        String text = search_et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        String url;
        if (URLUtil.isValidUrl(text)) {
            url = text;
        } else if (!text.contains(" ") && Patterns.WEB_URL.matcher(text).matches()) {
            url = "http://" + text;
        } else if (engine == null || TextUtils.isEmpty(engine.getUrl())) {
            url = text;
        } else {
            try {
                // The query is form-encoded and appended to the engine URL, so "cheap flights"
                // becomes cheap+flights. The engine URL must therefore end where the query value
                // starts.
                url = engine.getUrl() + URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Java requires UTF-8 support, so this branch only satisfies the checked
                // exception.
                url = text;
            }
        }
        openLink(url);
    }

    /**
     * 返回所选的链接
     */
    public void openLink(String url) {
        // The result Intent carries only the targetUrl extra. setResult comes before finish, so
        // the caller receives it in onActivityResult.
        Intent i = new Intent();
        i.putExtra("targetUrl", url);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_iv:
                // No Intent is sent, so the caller gets RESULT_CANCELED with null data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.search_engine_tv:
                chooseEngine();
                break;
            case R.id.search_go_tv:
                search();
                break;
        }
    }
}
