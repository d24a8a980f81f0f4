/*
 * Decides, on each touch event, whether the ViewPager superclass or the current page's image gets
 * it. handleMotionEvent keeps the first pointer's ACTION_DOWN position in the shared field last
 * and returns the offset from it. onInterceptTouchEvent and onTouchEvent use that offset, together
 * with the image view's pagerCanScroll() result and its onLeftSide and onRightSide flags, to
 * choose whether to call the superclass. Outside code must keep mCurrent pointed at the visible
 * page.
 */
package com.seldevan.mybbg.gallery;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.seldevan.mybbg.ui.DMDetailFragment;
import com.seldevan.mybbg.ui.widget.TouchImageView;

/**
 * Pager that turns pages only when the current image allows it. Both handlers read mCurrent's image
 * view; while there is none (no page yet), the pager handles events as a plain ViewPager.
 */
public class GalleryViewPager extends ViewPager  {

	/**
	 * Set from outside to the page being shown. Both handlers read its image view on every event,
	 * so a stale value makes paging follow the wrong image.
	 */
	public DMDetailFragment mCurrent;
	
	/**
	 * Position of pointer 0 at the most recent ACTION_DOWN. Both handlers share it, so a DOWN
	 * passing through either one replaces it.
	 */
	PointF last;
	
	/**
	 * Returns {dx, dy} of pointer 0 from last for ACTION_MOVE and ACTION_UP, and null for every
	 * other action. Example: a down at x=100 and a move to x=60 give dx=-40, a finger moving left.
	 */
	private float[] handleMotionEvent(MotionEvent event) {
        float[] pointXY = null;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                
                case MotionEvent.ACTION_DOWN:
                        last = new PointF(event.getX(0), event.getY(0));
                        break;

                // A second finger neither moves last nor produces an offset.
                case MotionEvent.ACTION_POINTER_DOWN:               
                        break;
                        
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                        PointF current = new PointF(event.getX(0), event.getY(0));
                        pointXY = new float[]{
                                current.x - last.x,
                                current.y - last.y
                        };
                        break;
        }
        
        return pointXY;
}

	public GalleryViewPager(Context ctx){
		super(ctx);
	}

	 public GalleryViewPager(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}
	 
	 @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
		 boolean r = false;
         try
         {
                // Cast to TouchImageView because the checks below read pagerCanScroll() and the
                // onLeftSide and onRightSide flags.
                TouchImageView imageView = mCurrent == null ? null : (TouchImageView) mCurrent.getImageView();
                if(imageView==null)
                	Log.d("GalleryViewPager","imageView null");
                	
         		// On ACTION_UP the superclass sees the event here whatever the image's state, so
         		// the pager learns that the gesture ended even when the checks below keep the
         		// event from it.
         		if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
         			super.onInterceptTouchEvent(ev);
         		} 
                 
                 r = false;
                 // Called on every event, not only inside the branches, so last is reset on each
                 // ACTION_DOWN whatever the image's state.
                 float [] pointXY = handleMotionEvent(ev);
         		
                 // Otherwise the pager gets the event only in three cases: the image is at its
                 // right edge and the finger moves left, it is at its left edge and the finger
                 // moves right, or the offset is null and the image is at either edge. Without an
                 // image the pager takes every event.
                 if(imageView == null || imageView.pagerCanScroll()){
         			// A true result lets ViewPager take the gesture away from the child, and false
         			// leaves it with the image view.
         			r = super.onInterceptTouchEvent(ev);
                 } else  {
                 	if(pointXY!=null &&imageView.onRightSide && pointXY[0]<0){
                 		r = super.onInterceptTouchEvent(ev);
                 	} else if (pointXY!=null && imageView.onLeftSide && pointXY[0]>0){
                 		
                 		r = super.onInterceptTouchEvent(ev);
                 	} else if (pointXY==null && (imageView.onLeftSide || imageView.onRightSide)){
                 		
                 		// pointXY is null on ACTION_DOWN, so when the image is at either edge the
                 		// pager sees the DOWN and can start tracking a drag.
                 		r = super.onInterceptTouchEvent(ev);
                 	} 
        
                 }
         }
         catch (IllegalArgumentException iae)
         {
                 // r is still false whenever either exception is thrown, so the event is reported
                 // as not intercepted.
                 iae.printStackTrace();
         }
         catch (ArrayIndexOutOfBoundsException aie)
         {
                 aie.printStackTrace();
         }
         return r;
	 }
	 
	@Override
	 public boolean onTouchEvent(MotionEvent event)
	 {
		 boolean r = false;
	         try
	         {
	        	// Same ACTION_UP pass as in onInterceptTouchEvent, so the pager gets the release
	        	// even when the image keeps the move events.
	        	if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
	        		super.onTouchEvent(event);
	        	}
	        	 
	            	 r = false;
	                 // Taken before the image view is looked up, the reverse of
	                 // onInterceptTouchEvent. The result is the same because neither step depends
	                 // on the other.
	                 float [] pointXY = handleMotionEvent(event);
	                 
	                 TouchImageView imageView = mCurrent == null ? null : (TouchImageView) mCurrent.getImageView();
	                 if(imageView==null)
	                	Log.d("GalleryViewPager","imageView null");
	                 
	                 // Same rule as in onInterceptTouchEvent. When no branch matches, false is
	                 // returned and the pager ignores the event.
	                 if(imageView == null || imageView.pagerCanScroll()){
	         			r = super.onTouchEvent(event);
	                 } else  {
	                 	if(pointXY!=null &&imageView.onRightSide && pointXY[0]<0){
	                 		r = super.onTouchEvent(event);
	                 	} else if (pointXY!=null && imageView.onLeftSide && pointXY[0]>0){
	                 		
	                 		r = super.onTouchEvent(event);
	                 	} else if (pointXY==null && (imageView.onLeftSide || imageView.onRightSide)){
	                 		
	                 		r = super.onTouchEvent(event);
	                 	} 
	        
	                 }
	         }
	         catch (IllegalArgumentException iae)
	         {
	                 // As in onInterceptTouchEvent, r is false whenever either exception is
	                 // thrown.
	                 iae.printStackTrace();
	         }
	         catch (ArrayIndexOutOfBoundsException aie)
	         {
	                 aie.printStackTrace();
	         }
	         
	         return r;
	 }

}
