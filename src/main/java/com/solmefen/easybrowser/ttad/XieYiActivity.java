/*
 * Text screen that shows one of two resource texts, chosen by the type extra, under a header
 * titled from the from extra.
 */
package com.solmefen.easybrowser.ttad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.easybrowser.browser.coolbrowser.R;

public class XieYiActivity extends BaseActivity {

    private String type;
    private TextView contentView;

    private void initView() {

        contentView = findViewById(R.id.tv_xieyi_content);

        // Only the exact value 1 selects the agreement text; a null, empty or any other type falls
        // through to the privacy text.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            contentView.setText(getString(R.string.text_txt_xieyi));
        }else {
            contentView.setText(getString(R.string.text_menu_yinsi));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xieyi);

        String name = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");

        // The second argument goes to onTitleSet, which BaseActivity leaves empty.
        setHeader(name, "WebViewActivity");

        initView();
    }

}
