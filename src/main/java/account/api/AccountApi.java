/*
 * Groups the relative request paths that AccountNetClient appends to the environment's base URL.
 */
package account.api;

public interface AccountApi {
    /**
     * api 相对路径
     */
    interface ApiPaths {
        String loginPath = "/api/account/login";
        String loginoutWeixinPath = "/api/account/loginoutWeixin";
        String uploadTokenPath = "/api/account/uploadToken";
        String updateUserInfoPath = "/api/account/updateUserInfo";
    }

}
