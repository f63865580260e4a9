package events;

/**
 * 请求在首页上覆盖展示开屏广告
 */
public class OverlayAdEvent {
}
