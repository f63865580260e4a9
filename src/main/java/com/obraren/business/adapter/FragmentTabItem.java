/*
 * Pairs a tab title with a ready-made fragment instance and an optional position index. The index
 * defaults to 0 when the two-argument constructor is used.
 */
package com.obraren.business.adapter;

import androidx.fragment.app.Fragment;

import com.obraren.business.fragment.BaseFragment;

public class FragmentTabItem<T extends BaseFragment> implements FragmentTab {

    private final T fragment;

    private final String title;

    private int index;

    @Override
    public Fragment createFragment() {
        // Returns the same stored instance on every call rather than building a new fragment.
        return getFragment();
    }

    public FragmentTabItem(String title, T fragment) {
        this.title = title;
        this.fragment = fragment;
    }
    public FragmentTabItem(String title, T fragment,int index ) {
        this.title = title;
        this.fragment = fragment;
        this.index = index;
    }

    public T getFragment() {
        return fragment;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
