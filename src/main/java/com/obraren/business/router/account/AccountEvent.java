package com.obraren.business.router.account;

/**
 * 账号事件：设备激活完成
 */
public class AccountEvent {
}
