/*
 * Process-wide singleton that hands out the app's module services. Most services are created with
 * the holder itself. The push and upload services are created on first request under the holder's
 * lock. The account service is looked up through ARouter on every call. setGlobalConsts only
 * triggers route registration, which that lookup relies on.
 */
package component;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.cocos.CocosServiceImpl;
import com.obraren.business.dialog.NoNetworkDialogHandler;
import com.obraren.business.router.account.IAccountService;
import com.obraren.business.router.cocos.ICocosService;
import com.obraren.business.router.push.IPushService;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.vipgift.router.RouterInitializer;

import app.push.service.PushServiceImpl;

/**
 * 应用组件持有者：全局常量与各模块服务的入口
 */
public class AppComponentHolder {
    private static final AppComponentHolder INSTANCE = new AppComponentHolder();

    private final Component component = new Component();
    private final ChannelService channelService = new ChannelService();
    private final ICocosService cocosService = new CocosServiceImpl();
    private final NoNetworkDialogHandler noNetworkDialogHandler = new NoNetworkDialogHandler();
    private final UserService userService = new UserService();
    private final StatisticsService statisticsService = new StatisticsService();
    private IPushService pushService;
    private UploadService uploadService;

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

    public IAccountService getAccountService() {
        // Nothing is cached: each call resolves the path through ARouter again and casts the
        // result to IAccountService.
        return (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
    }

    /**
     * 唯一的推送服务，首次取用时以应用上下文初始化
     */
    public synchronized IPushService getPushService() {
        // The null check and creation run under the lock, so concurrent first calls create and
        // init one PushServiceImpl only.
        if (pushService == null) {
            pushService = new PushServiceImpl();
            // init receives the global context, so AppContextHolder must already be set, as the
            // BaseAppProxy constructor does.
            pushService.init(AppContextHolder.getContext());
        }
        return pushService;
    }

    public ICocosService getCocosService() {
        return cocosService;
    }

    public NoNetworkDialogHandler getNoNetworkDialogHandler() {
        return noNetworkDialogHandler;
    }

    public UserService getUserService() {
        return userService;
    }

    public StatisticsService getStatisticsService() {
        return statisticsService;
    }

    public synchronized UploadService getUploadService() {
        if (uploadService == null) {
            // Deferring creation to first use means the constructor's
            // AppContextHolder.getContext() call happens then, not when the holder class loads.
            uploadService = new UploadService();
        }
        return uploadService;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * 应用组件；应用中没有需要注入的字段
     */
    public static class Component {
        /**
         * inject does nothing, so calling it on any object has no effect.
         */
        public void inject(Object target) {
        }
    }
}
