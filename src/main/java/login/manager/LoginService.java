package login.manager;

import android.content.Context;

import com.obraren.business.router.account.other.LoginCallback;

/**
 * 登录服务
 */
public interface LoginService {
    /**
     * 登录
     * @param source
     * @param context
     * @param callback 监听登录结果
     */
    void login(String source, Context context, final LoginCallback callback);
}
