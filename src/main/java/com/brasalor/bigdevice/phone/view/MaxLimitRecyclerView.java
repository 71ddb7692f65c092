/*
 * Keeps a RecyclerView's measured width and limits its height to twice the first child's height;
 * shorter content keeps its own height, and an empty list keeps the normal measure.
 */
package com.brasalor.bigdevice.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaxLimitRecyclerView extends RecyclerView {
    private int mMaxHeight;
    public MaxLimitRecyclerView(Context context) {
        this(context,null);
    }


    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (getChildCount() == 0) {
            return;
        }
        View childView = getChildAt(0);
        // Example: a 150 px child caps the list at 300 px. The child's height comes from its last
        // layout, so the cap follows the previous pass.
        mMaxHeight = childView.getHeight() * 2;
        //最大高度不能小于0
        if (mMaxHeight < 0) {
            return;
        }

        int measureHeight = getMeasuredHeight();
        int measureWidth = getMeasuredWidth();
        if (getMeasuredHeight() > mMaxHeight) {
            measureHeight = mMaxHeight;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }
}
