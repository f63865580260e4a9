package aew;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. The part a header or footer implements.
 */
public interface h_2 {
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void a(j_2 layout, int height, int maxDragHeight);

    int a(j_2 layout, boolean success);

    void a(j_2 layout, RefreshState oldState, RefreshState newState);
}
