/*
 * Draws page dots for a ViewPager. setViewPager registers the view as the pager's page listener
 * and copies its current page; onPageSelected then updates currentPage and redraws. onMeasure
 * sizes the row from the adapter's page count and the radius, and onDraw centres the dots in the
 * padded area, filling the current one and outlining the rest.
 */
package com.DalteNo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page of its adapter: the current page's dot is filled,
 * the others are outlined. The row is centred and redrawn whenever the pager changes page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    int currentPage;
    float radius;
    /**
     * Set up once in init: fill dark grey, stroke lighter grey one density-pixel wide, radius 3
     * density-pixels.
     */
    final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attributeSet, int defstyleattr) {
        super(context, attributeSet, defstyleattr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(0xFF555555);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(density);
        paintStroke.setColor(0xFF999999);
    }

    /**
     * Follows the given pager, which should already have its adapter; the dots start at its
     * current page.
     */
    public void setViewPager(ViewPager view) {
        // The old pager is unhooked first, so only the newest pager moves the dots; passing null
        // detaches and leaves currentPage as it was.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            currentPage = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    /**
     * Sets the dot radius in pixels.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * 0 with no pager or no adapter, which makes onDraw draw nothing and onMeasure ask for only
     * the stroke and padding.
     */
    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are 2 radii wide with 1 radius between them; the stroke adds a little on each side.
        int count = getPageCount();
        float stroke = paintStroke.getStrokeWidth();
        // Example at density 2 with 3 pages: radius 6, stroke 2, width ceil(3*12 + 2*6 + 2) = 50
        // plus padding, height ceil(12 + 2) = 14 plus padding.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(count - 1, 0) * radius + stroke)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius + stroke) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }

        float spacing = 3 * radius;
        float rowWidth = (count - 1) * spacing;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres are 3 radii apart, so the row spans (count - 1) * spacing between the outer
        // centres; with 50 pixels free and 3 dots of radius 6, startX is 7 and centres fall at 7,
        // 25 and 43.
        float startX = getPaddingLeft() + (availableWidth - rowWidth) / 2f;
        float centerY = getPaddingTop() + availableHeight / 2f;

        for (int i = 0; i < count; i++) {
            float centerX = startX + i * spacing;
            if (i == currentPage) {
                canvas.drawCircle(centerX, centerY, radius, paintFill);
            } else {
                // Shrinking by half the stroke puts the outline's outer edge at the same radius as
                // the filled dot.
                canvas.drawCircle(centerX, centerY, radius - paintStroke.getStrokeWidth() / 2f, paintStroke);
            }
        }
    }

    /**
     * Only a completed selection moves the filled dot; it does not follow the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
