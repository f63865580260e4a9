/*
 * Wraps a GestureDetector that reports back to this same object; callers feed it events through
 * handleTouchEvent. Every callback here does nothing and returns false. Subclasses can therefore
 * override only the gestures they need.
 */
package com.obraren.business.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 触屏事件监听
 */
public class TouchGestureListener implements GestureDetector.OnGestureListener {
    /**
     * 手势检测处理类
     */
    private GestureDetector gestureDetector;

    public TouchGestureListener(Context context) {
        // Passing this makes the instance its own gesture listener, so a subclass's overrides
        // receive the detected gestures.
        gestureDetector = new GestureDetector(context, this);
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        // This returns true only when one of the callbacks consumed the event.
        return gestureDetector.onTouchEvent(ev);
    }


    @Override
    public boolean onDown(MotionEvent e) {

        // Returning false here makes the detector report false for ACTION_DOWN. A view that
        // returns that result from onTouchEvent stops receiving the rest of the gesture.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
