/*
 * Stand-in for com.amap.mapapi.map.MapView of the AMap map SDK. It draws no map tiles: it keeps a
 * centre and a zoom level, draws its overlays, lays out the children added with
 * MapView.LayoutParams at their points, pans on a drag and offers a tap to its overlays (top one
 * first). The projection is linear: at zoom z a pixel spans 360 / (256 * 2^z) degrees both ways,
 * so a point lies at (width / 2 + dLon * width / longitudeSpan, height / 2 - dLat * height /
 * latitudeSpan) from the centre.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private GeoPoint center = new GeoPoint(0, 0);
	int zoom = 10;
	private final MapController controller = new MapController(this);
	private final ZoomButtonsController zoomButtonsController = new ZoomButtonsController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public MapView(Context context, String apiKey) {
		super(context);
		setWillNotDraw(false);
	}

	/**
	 * These four setters have empty bodies in this stub, so turning satellite, traffic or street
	 * view or the built-in zoom controls on or off changes nothing here, whereas the SDK's map
	 * switches those display modes.
	 */
	public void setStreetView(boolean on) {
	}

	public void setSatellite(boolean on) {
	}

	public void setTraffic(boolean on) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public ZoomButtonsController getZoomButtonsController() {
		return zoomButtonsController;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getLatitudeSpan() {
		return (int) (getHeight() / pixelsPerE6());
	}

	public int getLongitudeSpan() {
		return (int) (getWidth() / pixelsPerE6());
	}

	void moveTo(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	void zoomTo(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		requestLayout();
		invalidate();
	}

	private double pixelsPerE6() {
		return 256.0 * (1 << zoom) / 360E6;
	}

	Point toPixels(GeoPoint point) {
		double scale = pixelsPerE6();
		return new Point((int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale),
				(int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				Point p = toPixels(lp.point != null ? lp.point : center);
				int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
				x = horizontal == Gravity.CENTER_HORIZONTAL ? p.x - w / 2 : horizontal == Gravity.RIGHT ? p.x - w : p.x;
				y = vertical == Gravity.CENTER_VERTICAL ? p.y - h / 2 : vertical == Gravity.BOTTOM ? p.y - h : p.y;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				double scale = pixelsPerE6();
				moveTo(new GeoPoint((int) (center.getLatitudeE6() + (event.getY() - lastY) / scale),
						(int) (center.getLongitudeE6() - (event.getX() - lastX) / scale)));
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).tap(event.getX(), event.getY(), this)) {
						break;
					}
				}
			}
			break;
		}
		return true;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;
		private final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
