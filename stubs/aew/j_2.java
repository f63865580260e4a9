package aew;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served; the app names its obfuscated types): see SmartRefreshLayout in stubs/. The refresh layout.
 */
public interface j_2 {
}
