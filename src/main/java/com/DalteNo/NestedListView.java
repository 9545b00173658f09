package com.DalteNo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, so it shows every row without scrolling of its own
 * inside a ScrollView or a dialog.
 */
public class NestedListView extends ListView {
    /**
     * These three constructors mirror ListView's, so the view can be made in code or inflated from
     * XML, with or without a style.
     */
    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NestedListView(Context context, AttributeSet attributeSet, int defstyleattr) {
        super(context, attributeSet, defstyleattr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes ListView measure every row and take their total
        // height. The size is shifted right by 2 because the top two bits hold the spec's mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed on unchanged; only the height is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
