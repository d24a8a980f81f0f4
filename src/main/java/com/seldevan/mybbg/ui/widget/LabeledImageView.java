/*
 * An image view that draws a brand overlay bitmap over its image and, optionally, a grey frame.
 * onMeasure records the drawable's intrinsic size. onDraw scales that size to the view height to
 * find the centred horizontal span the image fills, then places the overlay at that span's
 * top-left corner.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.seldevan.mybbg.R;

public class LabeledImageView extends RecyclingImageView {
   private Rect       clipRect = new Rect();
   private Paint      paint = new Paint();
   private int         _imageW = 0;
   private int         _imageH = 0;
   private boolean     _border = true;
   /**
    * Default overlay, replaced by setOverlay.
    */
   private Bitmap     _overlay = BitmapFactory.decodeResource(getResources(), R.drawable.hbrand);

   public LabeledImageView(Context context) {
      super(context);
   }

   public LabeledImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public LabeledImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   /**
    * inSampleSize downsamples the decoded overlay; 2 gives half its width and height. border turns
    * the grey frame on or off.
    */
   public void setOverlay(int resId, boolean border, int inSampleSize) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      _overlay = BitmapFactory.decodeResource(getResources(), resId, options);
      options.inJustDecodeBounds = false;
      options.inSampleSize = inSampleSize;
      _overlay = BitmapFactory.decodeResource(getResources(), resId, options);
      _border = border;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Nothing extra is drawn until a drawable has been measured; the sizes stay from the last
      // measure that had one.
      if (_imageW > 0 && _imageH > 0) {
         int w = getWidth();
         int h = getHeight();
         // Width of the image scaled to the view height: a 400x300 image in a 320x180 view gives
         // 240, so left is 40 and right is 280.
         int sw = _imageW * h / _imageH;
         clipRect.left = (w - sw) / 2;
         clipRect.right = clipRect.left + sw;
         clipRect.top = 0;
         // h - 1 keeps the bottom stroke inside the view.
         clipRect.bottom = h - 1;
         if (_border) {
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            canvas.drawRect(clipRect, paint);
         }
         canvas.drawBitmap(_overlay, clipRect.left, clipRect.top, null);
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      Drawable d = getDrawable();
      if (d != null) {
         _imageW = d.getIntrinsicWidth();
         _imageH = d.getIntrinsicHeight();
      }
   }
}
