/*
 * A SmartRefreshLayout preset with the custom header, refresh turned on and load-more turned off.
 * It adapts the library's listeners to the app's RefreshListener and LoadMoreListener, and hands
 * this layout to each callback. finishRefresh and finishLoadMore return the subclass type so calls
 * can be chained. autoRefresh tries a second time, after forcing the state to None, when the first
 * attempt is refused.
 */
package com.obraren.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 业务下拉刷新封装类
 */
public class VipgiftRefreshLayout extends SmartRefreshLayout{

	/**
	 * 业务下拉刷新回调接口
	 */
	protected RefreshListener onVipgiftRefreshListener;

	/**
	 * 业务加载更多的回调接口
	 */
	protected LoadMoreListener onVipgiftLoadMoreListener;

	/**
	 * 是否开启刷新
	 */
	protected boolean isEnableRefresh = true;

	public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public VipgiftRefreshLayout(Context context) {
		this(context, null);
	}

	public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化业务特殊处理
	 */
	private void init() {
		//设置下拉刷新头
		setRefreshHeader(new CommonSmartRefreshHeaderView(getContext()));

		//设置默认开启刷新功能
		setEnableRefresh(isEnableRefresh);

		setEnableFooterFollowWhenNoMoreData(true);

		// Load-more is off here, including when the content does not fill the view.
		setEnableLoadMore(false);
		setEnableLoadMoreWhenContentNotFull(false);
	}

	/**
	 * 统一设置下拉刷新和上拉加载更多监听
	 */
	public void setOnVipgiftRefreshLoadMoreListener(RefreshLoadMoreListener onRefreshLoadMoreListener) {
		// The combined listener is passed to both setters, so one object receives both refresh and
		// load-more callbacks.
		setOnVipgiftRefreshListener(onRefreshLoadMoreListener);
		setOnVipgiftLoadMoreListener(onRefreshLoadMoreListener);
	}

	/**
	 * 设置下拉刷新事件回调接口
	 */
	public void setOnVipgiftRefreshListener(final RefreshListener onVipgiftRefreshListener) {
		this.onVipgiftRefreshListener = onVipgiftRefreshListener;
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The app callback is given this layout rather than the library's RefreshLayout
				// argument, so it receives the subclass type.
				VipgiftRefreshLayout.this.onVipgiftRefreshListener.onRefresh(VipgiftRefreshLayout.this);
			}
		});
	}

	/**
	 * 设置上拉加载更多的事件回调接口
	 */
	public void setOnVipgiftLoadMoreListener(final LoadMoreListener onVipgiftLoadMoreListener) {
		this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
		super.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// As with refresh, the app callback gets this layout as its argument.
				VipgiftRefreshLayout.this.onVipgiftLoadMoreListener.onLoadMore(VipgiftRefreshLayout.this);
			}
		});
	}

	@Override
	public VipgiftRefreshLayout finishRefresh() {
		super.finishRefresh();
		return this;
	}

	@Override
	public VipgiftRefreshLayout finishLoadMore() {
		super.finishLoadMore();
		return this;
	}

	/**
	 * If super refuses to start, mState is forced to None and a second attempt is made. The result
	 * of that second attempt is returned either way.
	 */
	@Override
	public boolean autoRefresh() {
		boolean result = super.autoRefresh();
		if (!result) {
			mState = RefreshState.None;
			result = super.autoRefresh();
		}
		return result;
	}
}
