/*
 * Exercises VipgiftRefreshLayout's automatic refresh and load-more, recording the header status
 * texts and the listener calls in order, and checks that the empty footer stays hidden.
 */
package com.obraren.business.view.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obraren.business.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipgiftRefreshLayoutTest {
    @Test
    public void autoRefreshMovesTheHeaderTextAndCallsTheListener() {
        VipgiftRefreshLayout layout = new VipgiftRefreshLayout(RuntimeEnvironment.getApplication());
        TextView status = layout.findViewById(R.id.tv_status);
        List<String> seen = new ArrayList<>();
        // Records every text the header status view takes, in order, after each change.
        status.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(android.text.Editable s) { seen.add(s.toString()); }
        });
        List<String> calls = new ArrayList<>();
        layout.setOnVipgiftRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            public void onRefresh(VipgiftRefreshLayout l) { calls.add("refresh"); }
            public void onLoadMore(VipgiftRefreshLayout l) { calls.add("more"); }
        });

        // One autoRefresh moves the header through three texts and then calls onRefresh once.
        // finishRefresh returns the layout itself and clears the status text.
        assertTrue(layout.autoRefresh());
        assertEquals("[下拉刷新, 松开刷新, 刷新中]", seen.toString());
        assertEquals("[refresh]", calls.toString());
        assertEquals(layout, layout.finishRefresh());
        assertEquals("", status.getText().toString());
        // After finishRefresh a second autoRefresh fires the listener again, bringing the count to
        // 2.
        assertTrue(layout.autoRefresh());
        assertEquals(2, calls.size());

        layout.finishRefresh();
        // autoLoadMore calls onLoadMore, which becomes the third recorded call.
        assertTrue(layout.autoLoadMore());
        assertEquals("more", calls.get(2));
        layout.finishLoadMore();
        // With refresh disabled, autoRefresh returns false.
        layout.setEnableRefresh(false);
        assertFalse(layout.autoRefresh());
    }

    @Test
    public void emptyFooterStaysGone() {
        // The empty footer starts GONE, and setNoMoreData returns false.
        VipgiftEmptyClassicsFoot foot = new VipgiftEmptyClassicsFoot(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, foot.getVisibility());
        assertFalse(foot.setNoMoreData(true));
    }
}
