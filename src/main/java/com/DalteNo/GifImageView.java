package com.DalteNo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * ImageView that plays an animated GIF from res/drawable. The GIF is decoded with Movie and the
 * current frame is drawn in onDraw, which asks for the next frame while the view is attached.
 * A GIF that Movie can't decode, or that has a single frame, is shown as a still bitmap instead.
 */
public class GifImageView extends ImageView {

    private static final String TAG = "GifImageView";

    Movie movie;
    // Frames are rendered into this bitmap first, so drawing works on hardware canvases too.
    Bitmap frameBitmap;
    Canvas frameCanvas;
    long movieStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GifImageView(Context context, AttributeSet attributeSet, int defstyleattr) {
        super(context, attributeSet, defstyleattr);
    }

    /**
     * Starts playing the GIF resource from its first frame, replacing whatever was shown before.
     */
    public void setGifImageResource(int id) {
        // Cleared first so that a failed or still-image decode leaves no earlier movie playing.
        movie = null;
        frameBitmap = null;
        frameCanvas = null;

        Movie decoded = null;
        InputStream inputStream = null;
        try {
            inputStream = getResources().openRawResource(id);
            decoded = Movie.decodeStream(inputStream);
        } catch (Resources.NotFoundException e) {
            // Like ImageView.setImageResource, a missing resource is logged, not thrown.
            Log.w(TAG, "Unable to find resource: " + id, e);
            setImageDrawable(null);
            return;
        } catch (RuntimeException | LinkageError e) {
            // Movie is native code; where it isn't available (e.g. tests) the still frame is used.
            Log.w(TAG, "Movie could not decode resource: " + id, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // A zero duration would make the modulo in onDraw divide by zero, and a zero size would
        // make createBitmap throw.
        if (decoded != null && decoded.duration() > 0 && decoded.width() > 0 && decoded.height() > 0) {
            movie = decoded;
            // One bitmap at the GIF's size, reused for every frame. A 200x100 GIF takes 200 * 100
            // * 4 = 80,000 bytes.
            frameBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frameBitmap);
            movieStart = SystemClock.uptimeMillis();
            setImageDrawable(null);
            // The measured size now comes from the GIF, so layout is redone.
            requestLayout();
            invalidate();
        } else {
            // No animation: show the first frame as a plain bitmap so something is visible.
            Bitmap firstFrame = BitmapFactory.decodeResource(getResources(), id);
            setImageBitmap(firstFrame);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // With no drawable, ImageView would measure wrap_content as 0, so the GIF's own size is used.
        int width = movie.width() + getPaddingLeft() + getPaddingRight();
        int height = movie.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }

        // The frame is chosen from the time since the GIF was set, looping over its duration.
        int elapsed = (int) ((SystemClock.uptimeMillis() - movieStart) % movie.duration());
        movie.setTime(elapsed);
        // Erased so that transparent parts of this frame don't show the previous one.
        frameBitmap.eraseColor(Color.TRANSPARENT);
        movie.draw(frameCanvas, 0, 0);

        // Scaled to fit inside the padded area, keeping the aspect ratio, and centred.
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth > 0 && availableHeight > 0) {
            // Scales up as well as down. A 200x100 GIF in a 300x300 area gets scale 1.5, is drawn
            // 300x150, and sits 75px below the top padding.
            float scale = Math.min((float) availableWidth / movie.width(),
                    (float) availableHeight / movie.height());
            float left = getPaddingLeft() + (availableWidth - movie.width() * scale) / 2f;
            float top = getPaddingTop() + (availableHeight - movie.height() * scale) / 2f;
            // Saved and restored so the translate and scale don't carry over to later drawing on
            // this canvas.
            int saveCount = canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            canvas.restoreToCount(saveCount);
        }

        // Keeps the animation running while the view is on screen.
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
