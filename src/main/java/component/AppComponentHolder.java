package component;

import com.obraren.vipgift.router.RouterInitializer;

/**
 * 应用组件持有者：全局常量与各模块服务的入口
 */
public class AppComponentHolder {
    private static final AppComponentHolder INSTANCE = new AppComponentHolder();

    private final Component component = new Component();
    private final ChannelService channelService = new ChannelService();

    public static AppComponentHolder getInstance() {
        return INSTANCE;
    }

    /**
     * 设置全局常量，并登记其中的路由
     */
    public void setGlobalConsts(RouterInitializer routerInitializer) {
        routerInitializer.registerRoutes();
    }

    public ChannelService getChannelService() {
        return channelService;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * 应用组件；应用中没有需要注入的字段
     */
    public static class Component {
        public void inject(Object target) {
        }
    }
}
