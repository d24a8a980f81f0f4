/*
 * A one-line TextView that, on its first draw after a reset, shrinks its font until the text fits
 * between the paddings or reaches 8 dip. The unshrunk size is kept in dip in defaultSize. The
 * adjusted flag makes the search run once; setText(..., true) or setAdjusted(false) makes it run
 * again.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class ShrinkTextView extends TextView
{

  public static final String TAG = ShrinkTextView.class.getSimpleName();

  private float defaultSize;

  private float screenDensity;

  private Rect rect = new Rect();

  /**
   * Lower bound in dip; it is converted to pixels with screenDensity before comparing.
   */
  private final float MIN_TEXT_SIZE = 8.0f;

  private boolean adjusted = false;

  public ShrinkTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public ShrinkTextView(Context context)
  {
    super(context);
    init();
  }

  public ShrinkTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    // 设置成单行, 正常
    this.setSingleLine(true);
    // 记录屏幕的density, 用来进行计算类型
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    screenDensity = dm.density;

    // Stored in dip: a 32px size at density 2 gives 16.
    defaultSize = getTextSize() / screenDensity;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (!adjusted)
    {
      // Restarts from the unshrunk size, so a new text can grow back as well as shrink.
      setTextSize(defaultSize);
      String text = getText().toString();
      TextPaint paint = getPaint();
      paint.getTextBounds(text, 0, text.length(), rect);
      int width = getWidth();
      int paddingLeft = getPaddingLeft();
      int paddingRight = getPaddingRight();
      float minTextSizePx = MIN_TEXT_SIZE * screenDensity;
      // Each pass drops 0.1 dip. At density 2, a 16 dip label that is too wide tries 15.9, 15.8
      // and so on, stopping when it fits or once the size is under 16px.
      while (rect.width() > (width - paddingLeft - paddingRight))
      {
        if (minTextSizePx > getTextSize())
        {
          break;
        }

        // 单位是px, 转成dip进行计算
        float textSize = getTextSize() / screenDensity;
        textSize -= 0.1;
        // Passing false keeps defaultSize, so later resets start from the original size.
        setTextSizeInternal(textSize, false);

        paint.getTextBounds(text, 0, text.length(), rect);
        width = getWidth();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
      }
    }
    // Set even when no shrinking was needed, so later draws skip the measurement.
    adjusted = true;
    super.onDraw(canvas);
  }

  public void setAdjusted(boolean adjust)
  {
    adjusted = adjust;
  }

  /**
   * 对文本重新设定, 重新设定adjust状态
   */
  public void setText(CharSequence text, boolean resetAdjust)
  {
    // 重新设置
    this.setText(text);
    if (resetAdjust)
    {
      adjusted = false;
    }
  }

  /**
   * 对文本size设置, 可同时更新默认size
   */
  public void setTextSizeInternal(float size, boolean changeDefault)
  {
    if (changeDefault)
    {
      defaultSize = size;
    }
    super.setTextSize(size);
  }

}
