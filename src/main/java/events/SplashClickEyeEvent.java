package events;

/**
 * 开屏广告缩为小窗（点睛）后，首页收起开屏层
 */
public class SplashClickEyeEvent {
}
