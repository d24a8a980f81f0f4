/*
 * A title-bar button holding an image and a text label centred over each other in a frame, and
 * showing one at a time: setImageResource shows the image and hides the label, setText does the
 * reverse. setTwoButtons instead replaces all content with a side-by-side pair of image buttons,
 * each with its own click listener.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mybbg.R;

public class MAImageButton extends FrameLayout
{
   private ImageView mImageView;

   private TextView mTextView;

   public MAImageButton(Context context)
   {
      this(context, null);
   }

   public MAImageButton(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public MAImageButton(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;
      mImageView = new ImageView(context);
      mImageView.setLayoutParams(layoutParams);
      this.addView(mImageView);
      LayoutParams layoutTxtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutTxtParams.gravity = Gravity.CENTER;
      mTextView = new TextView(context);
      mTextView.setLayoutParams(layoutTxtParams);
      // The label takes no clicks or focus, so touches reach the frame and its click listener.
      mTextView.setClickable(false);
      mTextView.setFocusable(false);
      mTextView.setFocusableInTouchMode(false);
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MAImageButton);
      // The label comes from the android:text attribute.
      CharSequence text = a.getText(R.styleable.MAImageButton_android_text);
      // A missing or empty android:text leaves the label blank.
      if ((text != null) && (!TextUtils.isEmpty(text)))
         mTextView.setText(text);
      a.recycle();
      a = null;
      System.gc();
      // State-based text colour; together with setEnabled it lets a disabled button show a
      // different colour.
      ColorStateList list = context.getResources().getColorStateList(R.color.mm_title_btn_text);
      mTextView.setTextColor(list);
      this.addView(mTextView);
   }

   /**
    * Clears the background and padding so the pair's own backgrounds form the button. After this
    * call the original image and label views are no longer children, so setText and
    * setImageResource change views that are not shown. res sets only the left image; the right one
    * always shows the settings icon.
    */
   public final void setTwoButtons(int res, OnClickListener leftListener, OnClickListener rightListener)
   {
      removeAllViews();
      this.setBackgroundResource(0);
      this.setPadding(0, 0, 0, 0);

      Context context = getContext();
      // Both halves get at least this width.
      int size = context.getResources().getDimensionPixelSize(R.dimen.MMTwinButtonMinSize);
      ImageView left = new ImageView(context);
      ImageView right = new ImageView(context);
      left.setImageResource(res);
      left.setBackgroundResource(R.drawable.mm_title_btn_couple_l);
      right.setImageResource(R.drawable.mm_title_btn_set_normal);
      right.setBackgroundResource(R.drawable.mm_title_btn_couple_r);

      LinearLayout childLayout = new LinearLayout(context);
      childLayout.setOrientation(LinearLayout.HORIZONTAL);
      childLayout.addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      childLayout.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      addView(childLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      left.setMinimumWidth(size);
      right.setMinimumWidth(size);

      left.setOnClickListener(leftListener);
      right.setOnClickListener(rightListener);
      setVisibility(View.VISIBLE);
   }

   public final void setImageResource(int resid)
   {
      mImageView.setImageResource(resid);
      mImageView.setVisibility(View.VISIBLE);
      mTextView.setVisibility(View.GONE);
   }

   /**
    * Passes the state to both children so their state-based drawables and colours follow it.
    */
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      mTextView.setEnabled(enabled);
      mImageView.setEnabled(enabled);
   }

   public final void setText(int resid)
   {
      mTextView.setText(resid);
      mTextView.setVisibility(View.VISIBLE);
      mImageView.setVisibility(View.GONE);
   }

   public final void setText(String text)
   {
      mTextView.setText(text);
      mTextView.setVisibility(View.VISIBLE);
      mImageView.setVisibility(View.GONE);
   }
}
