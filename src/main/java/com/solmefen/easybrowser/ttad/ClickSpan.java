/*
 * Clickable text span that forwards taps to a settable listener and draws its text in a chosen
 * color without an underline; with no listener set, taps do nothing.
 */
package com.solmefen.easybrowser.ttad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {

	/**
	 * Stays 0 until setColor is called, which as an ARGB color draws transparent text.
	 */
	private int color;

	public void setColor(int c) {
		color = c;
	}

	public void onClick(View view) {
		if (null != listener) {
			listener.onSpanClick(view);
		}
	}

	private ClickListener listener;

	public interface ClickListener {

		public void onSpanClick(View view);
	}

	public void setOnClickSpanListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {

		ds.setColor(color);
		ds.setUnderlineText(false); //去掉下划线
	}

}
