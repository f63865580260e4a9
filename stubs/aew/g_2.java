package aew;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. A refresh header.
 */
public interface g_2 extends h_2 {
}
