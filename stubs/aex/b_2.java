package aex;

import aew.j_2;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. The load-more listener.
 */
public interface b_2 {
    void a(j_2 refreshLayout);
}
