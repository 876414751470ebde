package com.cynotor.activity.base;

import android.view.View;

/**
 * 提供View.OnClickListener接口
 * 所有需要实现View.OnClickListener的Activity都可以继承该Activity
 */

public abstract class BaseListenerActivity extends BaseActivity implements View.OnClickListener{
}
