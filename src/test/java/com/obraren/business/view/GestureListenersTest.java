/*
 * Feeds synthetic touch events to DoubleTapListener and TouchGestureListener and checks the return
 * values and the callbacks that fire.
 */
package com.obraren.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureListenersTest {
    /**
     * Down time and event time are both now and the point is fixed at (10, 10), so events made
     * back to back are close together in both time and position.
     */
    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10f, 10f, 0);
    }

    @Test
    public void doubleTapFiresOnceForTwoQuickDownsAndConsumesEveryEvent() {
        // The count is kept in a one-element array so that the lambda can change it.
        int[] taps = {0};
        DoubleTapListener listener = new DoubleTapListener(() -> taps[0]++);
        View view = new View(RuntimeEnvironment.getApplication());
        // Every event returns true. The first down and up fire nothing, the second down fires
        // once, and a third down does not fire again.
        assertTrue(listener.onTouch(view, event(MotionEvent.ACTION_DOWN)));
        assertTrue(listener.onTouch(view, event(MotionEvent.ACTION_UP)));
        assertEquals(0, taps[0]);
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN));
        assertEquals(1, taps[0]);
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN));
        assertEquals(1, taps[0]);
    }

    @Test
    public void gestureEventsReachTheOverriddenCallbacks() {
        boolean[] tapped = {false};
        TouchGestureListener listener = new TouchGestureListener(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped[0] = true;
                return true;
            }
        };
        // A down alone returns false; the up returns the overridden onSingleTapUp's true, and that
        // override runs.
        assertFalse(listener.handleTouchEvent(event(MotionEvent.ACTION_DOWN)));
        assertTrue(listener.handleTouchEvent(event(MotionEvent.ACTION_UP)));
        assertTrue(tapped[0]);
    }
}
