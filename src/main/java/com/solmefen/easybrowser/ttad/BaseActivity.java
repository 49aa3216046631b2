/*
 * Base screen that wires a shared header bar: initViews looks up the left icon, middle title,
 * right title and right icon once and attaches tap handlers, and setHeaderTitle or onStart trigger
 * that lookup. Taps on the left icon or the title send message 1 to handler when one is set,
 * otherwise they finish the activity; the right title sends message 100 only when handler is set.
 * Subclasses must set a layout containing these header views before the first lookup.
 */
package com.solmefen.easybrowser.ttad;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easybrowser.browser.coolbrowser.R;

public class BaseActivity extends AppCompatActivity {

    private ImageView leftIcon;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView rightTitleView;
    /**
     * Optional receiver for header taps; while it is null, the left icon and title close the
     * screen instead.
     */
    private Handler handler;

    protected void setHeaderTitle(String title) {

        // Lets subclasses set the title in onCreate, before onStart has run initViews.
        if (titleView == null) {
            initViews();
        }

        if (titleView != null) {
            titleView.setText(title);
        }

    }

    protected void initViews() {

        // leftIcon doubles as the already-looked-up flag, so repeated onStart calls do not
        // reattach listeners.
        if (leftIcon != null) {
            return;
        }



        // Each lookup must find its view: a layout missing any of these ids leaves a null that
        // fails on setOnClickListener below.
        leftIcon = findViewById(R.id.iv_left_icon);

        titleView = findViewById(R.id.tv_title_middle);

        rightTitleView = findViewById(R.id.tv_title_right);

        rightIcon = findViewById(R.id.iv_rightIco);

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.sendEmptyMessage(1);
                else
                    finish();
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.sendEmptyMessage(1);
                else
                    finish();
            }
        });

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.sendEmptyMessage(100);
            }
        });

    }

    /**
     * Hook that receives setHeader's second argument; it does nothing here.
     */
    protected void onTitleSet(String title){

    }

    protected void setHeader(String title, String name) {

        setHeaderTitle(title);

        onTitleSet(name);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();

        initViews();
    }
}
