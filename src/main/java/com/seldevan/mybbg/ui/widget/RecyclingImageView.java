/*
 * Plain ImageView subclass. Its three constructors match ImageView's, so it can be created in code
 * or inflated from XML, with or without a style.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the image loaders fill; LabeledImageView draws its overlay on top of it.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
