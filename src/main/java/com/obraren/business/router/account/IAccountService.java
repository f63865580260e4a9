package com.obraren.business.router.account;

/**
 * 账号服务，路由路径 /account/provider/AccountServiceImp
 */
public interface IAccountService {
    String getAccessToken();
}
