/*
 * Lets a picture be pinch-zoomed between its fitted size and four times that, and dragged with one
 * finger while zoomed. The scale listener and the touch handler share mMatrix and mScale. The view
 * keeps its fitted scale type until the first pinch, switches to a matrix copied from the fitted
 * picture, and returns to the fitted type when zoom falls back to 1. keepInView applies the matrix
 * after each change.
 */
package com.mivivan.customViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with a pinch (up to 4x) and pans with one finger while zoomed.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private ScaleType mFitType;
    /**
     * Zoom relative to the fitted picture, kept between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private float mLastX, mLastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3.5 a pinch factor of 1.5 would give 5.25, so it is clamped to 4,
                // and the matrix is scaled by 4 / 3.5, about 1.14, around the fingers' focus.
                float scale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the fitted picture.
                    mFitType = getScaleType();
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                // Back at 1, the fitted scale type is restored and the picture shows fitted again;
                // the next pinch copies the matrix afresh.
                if (mScale == 1f) {
                    setScaleType(mFitType);
                } else {
                    keepInView();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs zoom, no pinch in progress and a single finger. The last point is
                // updated on every move, so each step moves by the distance since the previous
                // event.
                if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepInView();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
        }
        // While zoomed the picture takes the gestures from a pager around it.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        super.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Moves the zoomed picture back so that it covers the view (or is centred where smaller). */
    private void keepInView() {
        if (getDrawable() == null)
            return;
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // Maps the picture's own bounds through the matrix to find where it is drawn in the view.
        mMatrix.mapRect(rect);
        mMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float offset(float start, float end, float size) {
        // Example on a 100-wide view: a picture spanning 10 to 50 fits and moves by (100 - 50 -
        // 10) / 2 = 20, sitting at 30 to 70. One spanning -50 to 90 is wider and leaves a gap on
        // the right, so it moves by 10.
        if (end - start <= size)
            return (size - end - start) / 2;
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }
}
