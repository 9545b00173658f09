/*
 * Small stand-in for the outside library class com.imagezoom.ImageAttacher, which no package
 * registry serves. It is written for this app and covers only the API the app uses: pinch zoom
 * within [MIN_ZOOM, MAX_ZOOM] of the fitted size, dragging a zoomed image, photo taps and matrix
 * change callbacks.
 */
package com.imagezoom;


import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Adds pinch zoom and dragging to an ImageView by driving its image matrix. The image is first
 * fitted and centred in the view; the user's zoom and pan are kept on top of that fit and reset
 * whenever the view or the drawable changes size.
 */
public class ImageAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zoom limits as multiples of the fitted size. Static, so they apply to every instance.
     */
    public static float MAX_ZOOM = 3.0f;
    public static float MIN_ZOOM = 1.0f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    // Fits the drawable into the view; the user's zoom and pan go on top of it.
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    private OnMatrixChangedListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;

    // Sizes the base matrix was computed for, to notice when the view or the image changes.
    private int lastViewWidth = -1, lastViewHeight = -1, lastDrawableWidth = -1, lastDrawableHeight = -1;
    private float lastTouchX, lastTouchY;

    public ImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        onTap(e.getX(), e.getY());
                        return true;
                    }
                });

        update();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Called after every layout; refits the image only when a size changed, so a new drawable of
     * another size (e.g. the loaded image replacing its placeholder) is fitted again.
     */
    @Override
    public void onGlobalLayout() {
        update();
    }

    private void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = getContentWidth();
        int viewHeight = getContentHeight();
        int drawableWidth = drawable == null ? -1 : drawable.getIntrinsicWidth();
        int drawableHeight = drawable == null ? -1 : drawable.getIntrinsicHeight();
        if (viewWidth == lastViewWidth && viewHeight == lastViewHeight
                && drawableWidth == lastDrawableWidth && drawableHeight == lastDrawableHeight) {
            return;
        }
        lastViewWidth = viewWidth;
        lastViewHeight = viewHeight;
        lastDrawableWidth = drawableWidth;
        lastDrawableHeight = drawableHeight;

        baseMatrix.reset();
        suppMatrix.reset();
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        // The drag follows the average of the pointers still down, restarted whenever one is added
        // or lifted, so the image doesn't jump.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = count > 0 ? sumX / count : lastTouchX;
        float y = count > 0 ? sumY / count : lastTouchY;

        ViewParent parent = v.getParent();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A zoomed image keeps the drag from a parent such as a ViewPager.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    RectF before = getDisplayRect();
                    suppMatrix.postTranslate(x - lastTouchX, y - lastTouchY);
                    applyMatrix();
                    // At a side edge with one finger, the parent may take the swipe over again.
                    RectF after = getDisplayRect();
                    if (parent != null && event.getPointerCount() == 1 && before != null && after != null
                            && before.left == after.left && x != lastTouchX) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * factor));
        if (scale <= 0 || target == scale) {
            return;
        }
        float f = target / scale;
        suppMatrix.postScale(f, f, focusX - imageView.getPaddingLeft(), focusY - imageView.getPaddingTop());
        applyMatrix();
    }

    private void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        // Taps on the image report where they fell as fractions of its shown width and height.
        if (photoTapListener != null && rect != null && rect.width() > 0 && rect.height() > 0
                && rect.contains(x, y)) {
            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
        // Keeps an OnClickListener on the view working, since this class takes its touches.
        imageView.performClick();
    }

    /**
     * Zoom relative to the fitted size: 1 is fitted.
     */
    private float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image centred on any axis where it is smaller than the view, and without gaps at
     * the edges where it is larger, then hands the matrix to the view and the listener.
     */
    private void applyMatrix() {
        RectF rect = getContentRect();
        float viewWidth = getContentWidth();
        float viewHeight = getContentHeight();
        // Before the first layout the view has no size yet; update() refits it afterwards.
        if (rect != null && viewWidth > 0 && viewHeight > 0) {
            float dx;
            float dy;
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else {
                dx = rect.left > 0 ? -rect.left : (rect.right < viewWidth ? viewWidth - rect.right : 0);
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else {
                dy = rect.top > 0 ? -rect.top : (rect.bottom < viewHeight ? viewHeight - rect.bottom : 0);
            }
            suppMatrix.postTranslate(dx, dy);
        }

        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);

        RectF displayRect = getDisplayRect();
        if (matrixChangeListener != null && displayRect != null) {
            matrixChangeListener.onMatrixChanged(displayRect);
        }
    }

    /**
     * The drawable's bounds mapped through the current matrices, in the view's content area
     * (inside its padding); null without a drawable of known size.
     */
    private RectF getContentRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * The rectangle the image is shown in, in the view's coordinates; null without a drawable of
     * known size.
     */
    private RectF getDisplayRect() {
        RectF rect = getContentRect();
        if (rect != null) {
            rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        }
        return rect;
    }

    private int getContentWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getContentHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }
}
