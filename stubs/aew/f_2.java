package aew;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. A load-more footer.
 */
public interface f_2 extends h_2 {
    boolean a(boolean noMoreData);
}
