/*
 * Keeps a RecyclerView's measured width and limits its height to three slots sized from the first
 * child, each slot the child's height plus 20 px; shorter content keeps its own height.
 */
package com.brasalor.bigdevice.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LimitSixRecyclerView extends RecyclerView {
    private int mMaxHeight;
    public LimitSixRecyclerView(Context context) {
        this(context,null);
    }


    public LimitSixRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LimitSixRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (getChildCount() == 0) {
            return;
        }
        View childView = getChildAt(0);
        // Example: a 100 px child gives (100 + 20) * 3 = 360. getHeight is the child's size from
        // its last layout, so the cap follows the previous pass.
        mMaxHeight = (childView.getHeight()+20) * 3;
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
