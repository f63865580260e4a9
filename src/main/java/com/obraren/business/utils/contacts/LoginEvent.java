package com.obraren.business.utils.contacts;

/**
 * 登录信息已保存
 */
public class LoginEvent {
}
