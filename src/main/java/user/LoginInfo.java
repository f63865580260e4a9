/*
 * Plain data holder with public mutable fields and no checks.
 */
package user;

/**
 * 账号登录返回的用户信息（登录响应的 data）
 */
public class LoginInfo {
    public String userId;
    public String accessToken;
    public String nickName;
    public String headImgUrl;
}
