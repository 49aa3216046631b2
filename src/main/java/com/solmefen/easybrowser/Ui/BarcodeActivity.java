/*
 * Shows the text passed in the "barcode" extra and closes when the back icon is tapped. initData
 * uses barcode_tv, which initView sets, so initView must run first.
 */
package com.solmefen.easybrowser.Ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmefen.easybrowser.base.BaseActivity;
import com.easybrowser.browser.coolbrowser.R;

/**
 * Shows a scanned numeric code passed as the "barcode" extra.
 */
public class BarcodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView barcode_back_iv;
    private TextView barcode_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode;
    }

    @Override
    protected void initView() {
        barcode_back_iv = findViewById(R.id.barcode_back_iv);
        barcode_tv = findViewById(R.id.barcode_tv);
        barcode_back_iv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra, getStringExtra returns null and the text view shows empty text.
        barcode_tv.setText(getIntent().getStringExtra("barcode"));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.barcode_back_iv) {
            finish();
        }
    }
}
