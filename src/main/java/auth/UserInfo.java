/*
 * Plain mutable holder of the authorized user's profile and tokens. Every field is a String,
 * expiration included.
 */
package auth;

/**
 * 微信授权得到的用户资料
 */
public class UserInfo {
    public String openId;
    public String uid;
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String name;
    public String gender;
    public String iconUrl;
    public String city;
    public String province;
    public String country;
}
