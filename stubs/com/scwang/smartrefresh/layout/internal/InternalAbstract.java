package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import aew.h_2;
import aew.j_2;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. The base view of headers and footers; its callbacks do nothing.
 */
public abstract class InternalAbstract extends RelativeLayout implements h_2 {
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void a(j_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public int a(j_2 layout, boolean success) {
        return 0;
    }

    @Override
    public void a(j_2 layout, RefreshState oldState, RefreshState newState) {
    }
}
