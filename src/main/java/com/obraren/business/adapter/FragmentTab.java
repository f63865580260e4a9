package com.obraren.business.adapter;

import androidx.fragment.app.Fragment;

/**
 * 交给 Tab 容器的一页：标题与 Fragment
 */
public interface FragmentTab {
    Fragment createFragment();

    String getTitle();
}
