/*
 * A load-more footer that starts hidden and adds no views of its own; setNoMoreData returns false
 * without changing anything.
 */
package com.obraren.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 自定义的自己专用的上拉加载更多的footer
 */
public class
		VipgiftEmptyClassicsFoot extends InternalAbstract implements RefreshFooter {

	public VipgiftEmptyClassicsFoot(Context context) {
		this(context, null);
	}

	public VipgiftEmptyClassicsFoot(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * This constructor is protected, so code outside this package and its subclasses creates the
	 * footer with one or two arguments.
	 */
	protected VipgiftEmptyClassicsFoot(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Starting as GONE means the footer takes up no space.
		setVisibility(GONE);
	}

	@Override
	public boolean setNoMoreData(boolean noMoreData) {
		return false;
	}
}
