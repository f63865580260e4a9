package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): see SmartRefreshLayout in stubs/. The refresh layout.
 */
public interface RefreshLayout {
}
