// Stand-in for PhotoView (not served): a small working replacement written from the app's calls.
// The photo is fitted to the view; pinch zooms, drag pans while zoomed, a tap on the photo is reported.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix mZoom = new Matrix(), mShown = new Matrix();
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScale;
    private OnPhotoTapListener mTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // There is no double-tap zoom here; the library's PhotoView zooms in and out on a
            // double tap.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RectF r = photoRect();
                if (mTapListener != null && r.contains(e.getX(), e.getY())) {
                    mTapListener.onPhotoTap(PhotoView.this, (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
                }
                return true;
            }

            // Dragging is not bounded, so a zoomed photo can be pulled past its edges; the
            // library's PhotoView keeps the photo's edges within the view.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mZoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Pinch zoom has no upper limit here, while the library's PhotoView stops at its
            // maximum scale.
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                mZoom.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mScale.onTouchEvent(e);
        mGestures.onTouchEvent(e);
        float[] v = new float[9];
        mZoom.getValues(v);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(v[Matrix.MSCALE_X] > 1f);
        return true;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        apply();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        apply();
    }

    // Fits the photo in the view, then applies the user's zoom (never below the fitted size).
    private void apply() {
        if (mShown == null) return; // called from ImageView's constructor, before the fields exist
        float[] v = new float[9];
        mZoom.getValues(v);
        if (v[Matrix.MSCALE_X] <= 1f) mZoom.reset();
        Drawable d = getDrawable();
        mShown.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mShown.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mShown.postConcat(mZoom);
        setImageMatrix(mShown);
    }

    private RectF photoRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return new RectF(0, 0, getWidth(), getHeight());
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mShown.mapRect(r);
        return r;
    }
}
