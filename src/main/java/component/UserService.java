/*
 * Returns the login info UserManager currently holds, delegating on every call.
 */
package component;

import user.LoginInfo;
import user.account.UserManager;

/**
 * 用户服务：当前保存的登录信息
 */
public class UserService {
    public LoginInfo getUserInfo() {
        return UserManager.getInstance().getLoginInfo();
    }
}
