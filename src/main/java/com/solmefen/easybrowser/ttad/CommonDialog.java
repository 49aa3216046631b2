/*
 * Two-button consent dialog: onCreate inflates the layout, finds the views, fills them from the
 * stored texts and binds the button taps to an optional DialogListener. applyContent runs again on
 * every show, falling back to resource texts for empty button labels and turning the agreement and
 * privacy phrases inside the message into tappable colored spans. Tapping either phrase opens
 * WebViewActivity with a title, a type code and a fixed address in the intent; the buttons only
 * notify the listener and never dismiss the dialog themselves.
 */
package com.solmefen.easybrowser.ttad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easybrowser.browser.coolbrowser.R;

public class CommonDialog extends Dialog implements ClickSpan.ClickListener, PrivacySpan.PrivacyClickListener
{

    private Button negativeButton;
    private Button positiveButton;
    private TextView titleView;
    private TextView messageView;
    private String titleText;
    private String messageText;
    private String negativeText;
    private String positiveText;

    /**
     * Receives button taps; while null, both buttons do nothing.
     */
    public DialogListener listener;

    private View dividerLine;

    /**
     * When true, only the positive button stays visible, and the divider is hidden too.
     */
    private boolean hideButtons = false;

    public CommonDialog(Context context)
    {
        super(context, R.style.CustomDialog);
    }

    private void bindListeners()
    {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onPositiveClick();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (null != CommonDialog.this.listener)
                    CommonDialog.this.listener.onNegativeClick();
            }
        });
    }

    private void findViews()
    {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        titleView = findViewById(com.gyf.barlibrary.R.id.title);
        messageView = findViewById(R.id.message);

        dividerLine = findViewById(R.id.column_line);
    }

    private void applyContent()
    {
        // An empty title hides the title view entirely rather than leaving blank space.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty message keeps whatever text the layout or a previous call left in place.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }

        if (!TextUtils.isEmpty(positiveText))
            positiveButton.setText(positiveText);
        else
            positiveButton.setText(getContext().getString(R.string.text_next_step));

        if (!TextUtils.isEmpty(negativeText))
            negativeButton.setText(negativeText);
        else
            negativeButton.setText(getContext().getString(R.string.text_disagree));

        if (this.hideButtons) {
            dividerLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }

        // If a phrase is absent, indexOf gives -1 and setSpan throws; the catch only logs it, so
        // the message keeps no spans from that point on.
        try {

            String message = messageView.getText().toString();

            int agreementStart = message.indexOf(getContext().getString(R.string.text_txt_xieyi));
            int privacyStart = message.indexOf(getContext().getString(R.string.text_menu_yinsi));

            SpannableStringBuilder agreementText = new SpannableStringBuilder(
                    messageView.getText());

            ClickSpan agreementSpan = new ClickSpan();
            agreementSpan.setOnClickSpanListener(this);
            agreementSpan.setColor(getContext().getResources().getColor(R.color.blue_color));

            // The span covers the phrase from its start over its length, end exclusive: a phrase
            // found at index 10 with 4 characters covers 10 up to 14.
            agreementText.setSpan(agreementSpan, agreementStart, agreementStart +
                            getContext().getString(R.string.text_txt_xieyi).length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // ClickableSpan taps reach the span only when the view uses a link movement method;
            // the transparent highlight suppresses the colored selection on tap.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setText(agreementText);

            // Built from the text just set, so the agreement span carries over and both spans end
            // up in the final text.
            SpannableStringBuilder privacyText = new SpannableStringBuilder(
                    messageView.getText());

            PrivacySpan privacySpan = new PrivacySpan();
            privacySpan.setOnClickSpanListener(this);
            privacySpan.setColor(getContext().getResources().getColor(R.color.blue_color));

            privacyText.setSpan(privacySpan, privacyStart, privacyStart +
                            getContext().getString(R.string.text_menu_yinsi).length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setText(privacyText);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Order matters: views exist only after setContentView, and applyContent and bindListeners
     * need the found views.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.logDebug("FileExplorer-yyy-", "yyy" + "---Dialog onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_start);
        setCanceledOnTouchOutside(false);
        findViews();
        applyContent();
        bindListeners();
    }

    public void show()
    {
        // super.show runs onCreate on first use, so the views exist before applyContent refreshes
        // the texts and spans.
        super.show();
        applyContent();
    }

    @Override
    public void onPrivacyClick(View widget) {

        // WebViewActivity reads from as its header title and loadUrl as the page; type 2 marks the
        // privacy page, which XieYiActivity's check also treats as privacy.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("from", getContext().getString(R.string.text_menu_yinsi));
        intent.putExtra("type", "2");
        intent.putExtra("loadUrl", "https://lihi1.com/SolhT");
        getContext().startActivity(intent);

    }

    @Override
    public void onSpanClick(View widget) {

        // Same launch as the privacy link, but with the agreement title and type 1.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("from", getContext().getString(R.string.text_txt_xieyi));
        intent.putExtra("type", "1");
        intent.putExtra("loadUrl", "https://lihi1.com/925rZ");
        getContext().startActivity(intent);

    }

    /**
     * Callbacks for the two buttons; the implementer decides whether to dismiss the dialog.
     */
    public interface DialogListener
    {
        public void onPositiveClick();

        public void onNegativeClick();
    }
}
