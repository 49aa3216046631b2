/*
 * A clickable text span that passes taps to an optional PrivacyClickListener and draws its text in
 * a chosen colour with no underline.
 */
package com.solmefen.easybrowser.ttad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacySpan extends ClickableSpan {

	/**
	 * Stays 0, which is fully transparent, until setColor is called.
	 */
	private int color;

	public void setColor(int c) {
		color = c;
	}

	public void onClick(View view) {
		// With no listener set, a tap does nothing.
		if (null != listener) {
			listener.onPrivacyClick(view);
		}
	}

	private PrivacyClickListener listener;

	public interface PrivacyClickListener {

		public void onPrivacyClick(View view);
	}

	public void setOnClickSpanListener(PrivacyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {

		ds.setColor(color);
		ds.setUnderlineText(false); //去掉下划线
	}

}
