package com.cynotor.fragment.base;

import android.view.View;

/**
 * 提供View.OnClickListener接口
 * 所有需要实现View.OnClickListener的Fragment都可以继承该Fragment
 */
public abstract class BaseListenerFragment extends BaseFragment implements View.OnClickListener {
}
