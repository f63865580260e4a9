package com.obraren.business.activity;

/**
 * 带加载态的页面基类
 */
public abstract class BaseLoadingActivity extends BaseActivity {
}
