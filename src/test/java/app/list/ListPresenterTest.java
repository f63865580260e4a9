/*
 * Drives a ListPresenter against a view that records each callback name and keeps its current
 * items, checking paging order, end-of-list detection, error routing and view failures. The
 * subclass only counts loadData calls, so every result is fed in by hand through loadSuccess,
 * handleResult or postError. Robolectric supplies the main Looper on which posted errors arrive.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.ListView;

@RunWith(RobolectricTestRunner.class)
public class ListPresenterTest {
    static class RecordingView implements ListView<String> {
        final List<String> calls = new ArrayList<>();
        final List<String> data = new ArrayList<>();
        public void setData(List<String> list) { data.clear(); data.addAll(list); calls.add("set"); }
        public void addData(List<String> list) { data.addAll(list); calls.add("add"); }
        public void finishRefresh() { calls.add("finishRefresh"); }
        public void finishLoadMore() { calls.add("finishLoadMore"); }
        public void showNoMoreData() { calls.add("noMore"); }
        public void onRefreshError(String error) { calls.add("refreshError:" + error); }
        public void onLoadMoreError(String error) { calls.add("loadMoreError:" + error); }
    }

    static class Presenter extends ListPresenter<RecordingView, String> {
        int loads;
        Presenter(RecordingView view) { super(view); }
        @Override public void loadData() { loads++; }
    }

    @Test
    public void refreshSetsDataThenPagesAddUntilAnEmptyPage() {
        RecordingView view = new RecordingView();
        Presenter presenter = new Presenter(view);
        presenter.refresh();
        presenter.loadSuccess(Arrays.asList("a", "b"));
        presenter.loadSuccess(Arrays.asList("c"));
        presenter.loadSuccess(new ArrayList<>());
        // Only refresh asked for data; the three results came from direct loadSuccess calls.
        assertEquals(1, presenter.loads);
        assertEquals(Arrays.asList("a", "b", "c"), view.data);
        // Trace: the first result after refresh sets data and ends refresh, each later non-empty
        // page adds and ends load-more, and the empty page yields only noMore.
        assertEquals(Arrays.asList("set", "finishRefresh", "add", "finishLoadMore", "add", "finishLoadMore", "noMore"), view.calls);
        assertEquals(3, presenter.currentPage);

        view.calls.clear();
        presenter.refresh();
        presenter.loadSuccess(null);
        // A null result on refresh still calls setData, which leaves the view empty, and counts as
        // the end of the list.
        assertEquals(Arrays.asList("set", "finishRefresh", "noMore"), view.calls);
        assertEquals(0, view.data.size());
    }

    @Test
    public void lastPageShowsNoMoreData() {
        RecordingView view = new RecordingView();
        Presenter presenter = new Presenter(view);
        presenter.refresh();
        // With 2 as the first argument, the refresh result sets data and the second result is
        // added and then followed by noMore.
        presenter.handleResult(2, Arrays.asList("a"));
        presenter.handleResult(2, Arrays.asList("b"));
        assertEquals(Arrays.asList("set", "finishRefresh", "add", "finishLoadMore", "noMore"), view.calls);
    }

    @Test
    public void postedErrorsGoToRefreshOrLoadMoreByPage() {
        RecordingView view = new RecordingView();
        Presenter presenter = new Presenter(view);
        presenter.refresh();
        presenter.postError("e1");
        // Errors are posted rather than delivered inline, so nothing reaches the view before the
        // main Looper runs.
        assertEquals(0, view.calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("finishRefresh", "refreshError:e1"), view.calls);

        presenter.loadSuccess(Arrays.asList("a"));
        view.calls.clear();
        presenter.postError("e2");
        shadowOf(Looper.getMainLooper()).idle();
        // After one successful page the presenter is past refresh, so the same call now goes down
        // the load-more path.
        assertEquals(Arrays.asList("finishLoadMore", "loadMoreError:e2"), view.calls);
    }

    @Test
    public void viewFailureDuringSuccessIsReportedAsError() {
        RecordingView view = new RecordingView() {
            @Override public void setData(List<String> list) { throw new IllegalStateException(); }
        };
        Presenter presenter = new Presenter(view);
        presenter.refresh();
        presenter.loadSuccess(Arrays.asList("a"));
        // setData throws before it records anything, so the presenter catches the exception and
        // reports the fixed 网络错误 text through the refresh error path, here without any Looper
        // idle.
        assertEquals(Arrays.asList("finishRefresh", "refreshError:网络错误"), view.calls);
    }
}
