/*
 * Detects a double tap from raw touch events by counting ACTION_DOWN presses and storing the time
 * of the first press. If a second press lands within a second, the callback fires and the counters
 * reset. A late second press becomes the first press of a new pair instead. The counters are
 * fields, so an instance attached to several views would mix their taps together.
 */
package com.obraren.business.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击监听
 */
public class DoubleTapListener implements View.OnTouchListener {

    private DoubleTapCallback  callback;
    private int                tapCount       = 0; // 触屏次数
    private long               firstTapTime   = 0; // 第一次触屏时间
    private long               lastTapTime    = 0; // 第二次触屏时间
    /**
     * The gap must be strictly below this many milliseconds, so two presses exactly 1000 ms apart
     * do not count as a double tap.
     */
    private final int          intervalMillis = 1000;
    public DoubleTapListener(DoubleTapCallback callback) {
        this.callback = callback;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 如果检测到的是双击事件则执行回调
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount++;
            // 检测第一次触屏
            if(1 == tapCount) {
                firstTapTime = System.currentTimeMillis();
            } else if(2 == tapCount) { // 检测第二次触屏
                lastTapTime = System.currentTimeMillis();
                // 检测两次触屏间隔小于intervalMillis则认为是双击
                if(lastTapTime - firstTapTime < intervalMillis) {
                    if(callback != null) {
                        callback.onDoubleTap();
                    }
                    tapCount = 0;
                    firstTapTime = 0;
                } else { // 反之则认为第一次触屏无效，并将lastTapTime的值赋给firstTapTime，将tapCount重置为1
                    // Example: presses at 0 and 1500 ms are too far apart, so the press at 1500
                    // becomes the new first press, and a further press at 2200 fires the callback.
                    firstTapTime = lastTapTime;
                    tapCount = 1;
                }
                lastTapTime = 0;
            }
        }
        // Returning true consumes every event, not only ACTION_DOWN, so the view's own
        // onTouchEvent and click handling never receive them.
        return true;
    }

    public interface DoubleTapCallback {
        void onDoubleTap();
    }
}
