/*
 * Popup base. The constructor inflates the layout and calls onCreate to configure the popup.
 * showLikePopDownMenu runs onShow before showing the popup under the anchor.
 */
package com.seldevan.mybbg.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldevan.mybbg.R;

/**
 * Base of the drop-down popups: a focusable PopupWindow over the given layout, shown under its
 * anchor; a touch outside it dismisses it.
 */
public abstract class QePopupWindow extends PopupWindow {
	protected View anchor;

	public QePopupWindow(View anchor) {
		this(anchor, R.layout.popup_grid_layout);
	}

	public QePopupWindow(View anchor, int res) {
		super(LayoutInflater.from(anchor.getContext()).inflate(res, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		// Runs during construction, so a subclass's onCreate override runs before that subclass's
		// own fields are initialized.
		onCreate();
	}

	protected void onCreate() {
		// A PopupWindow needs a background drawable for outside touches to dismiss it; a
		// transparent one keeps the layout's own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	protected void onShow() {
	}

	public void showLikePopDownMenu() {
		onShow();
		showAsDropDown(anchor);
	}
}
