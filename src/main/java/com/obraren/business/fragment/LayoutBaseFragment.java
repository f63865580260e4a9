package com.obraren.business.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 可处理返回键、可把任务推迟到 onResume 的 Fragment 基类
 */
public abstract class LayoutBaseFragment extends BaseFragment {
    private final List<Runnable> pendingOnResume = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        List<Runnable> pending = new ArrayList<>(pendingOnResume);
        pendingOnResume.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    /**
     * 页面已 resume 时立即执行，否则在下次 onResume 时执行
     */
    public void postOnResume(Runnable runnable) {
        if (isResumed()) {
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
