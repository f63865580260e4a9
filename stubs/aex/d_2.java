package aex;

import aew.j_2;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. The refresh listener.
 */
public interface d_2 {
    void b(j_2 refreshLayout);
}
