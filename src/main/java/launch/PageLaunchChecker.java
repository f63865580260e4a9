package launch;

/**
 * 页面拉起检查器：决定广告SDK的页面是否可以被拉起
 */
public interface PageLaunchChecker {
}
