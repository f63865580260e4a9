/*
 * Fragment base class that queues work until the first onResume and lets a page claim the back key
 * by overriding onBackPressed.
 */
package com.obraren.business.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 可处理返回键、可把任务推迟到 onResume 的 Fragment 基类
 */
public abstract class LayoutBaseFragment extends BaseFragment {
    private final List<Runnable> pendingOnResume = new ArrayList<>();
    private boolean resumedOnce;

    @Override
    public void onResume() {
        super.onResume();
        // This is set before the queue runs, so work posted from inside a queued runnable runs at
        // once. It is never reset, so later resumes find the queue empty.
        resumedOnce = true;
        List<Runnable> pending = new ArrayList<>(pendingOnResume);
        pendingOnResume.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    /**
     * 页面首次 resume 之后立即执行，之前则推迟到首次 onResume 时执行
     */
    public void postOnResume(Runnable runnable) {
        if (resumedOnce) {
            runnable.run();
        } else {
            pendingOnResume.add(runnable);
        }
    }

    /**
     * @return 是否已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }
}
