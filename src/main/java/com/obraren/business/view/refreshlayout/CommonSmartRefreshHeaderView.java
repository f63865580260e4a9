/*
 * A SmartRefreshLayout pull-to-refresh header that shows a Lottie animation and a status line.
 * Below the trigger distance, it scrubs the pull-down animation to match how far the header is
 * dragged. Once past that distance, it loads and plays the refresh animation. isReadyToRefresh
 * records which of the two animations is loaded, so a file is swapped in only when the threshold
 * is crossed, not on every move. onFinish clears the text and reloads the pull-down animation for
 * the next pull.
 */
package com.obraren.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.obraren.business.R;

/**
 * 内置刷新头
 */
public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {

    private TextView statusText;
    /**
     * This is true once the drag has reached the full header height and the refresh animation is
     * loaded, and false while the pull-down animation is loaded.
     */
    private boolean isReadyToRefresh = false;
    private LottieAnimationView animationView;

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText =findViewById(R.id.tv_status);
        // Animation load or parse failures are printed rather than thrown.
        animationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // percent is the drag offset divided by the header height. For example, 60 px of a 120 px
        // header gives 0.5, which shows the pull-down animation halfway through.
        if (percent < 1.0f) {
            // When the drag drops back below the threshold after crossing it, the refresh
            // animation is stopped and the pull-down animation is reloaded before scrubbing
            // resumes.
            if (isReadyToRefresh) {
                animationView.cancelAnimation();
                animationView.setAnimation("business_refresh_pull_down_anim.zip");
            }

            isReadyToRefresh = false;
            animationView.setProgress(percent);
        } else {
            // Only the first move past 1.0 loads and starts the refresh animation; later moves
            // leave it playing.
            if (!isReadyToRefresh) {
                animationView.setAnimation("business_refresh_heard_anim.zip");
                animationView.playAnimation();
            }

            isReadyToRefresh = true;
        }
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The header is reset before delegating, so the next pull starts from the pull-down
        // animation with no stale text.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation("business_refresh_pull_down_anim.zip");
        isReadyToRefresh = false;

        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Other states leave the text unchanged; onFinish is what blanks it.
        switch (newState) {
            case PullDownToRefresh:
                statusText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                statusText.setText("松开刷新");
                break;
            case Refreshing:
                statusText.setText("刷新中");
                break;
        }
    }
}
