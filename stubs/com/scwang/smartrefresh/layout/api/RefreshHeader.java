package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): see SmartRefreshLayout in stubs/. A refresh header.
 */
public interface RefreshHeader extends RefreshInternal {
}
