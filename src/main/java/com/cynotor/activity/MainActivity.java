/*
 * Hosts the role's home screen: the type from the intent, or else the stored login type, picks the
 * driver or owner fragment, which is placed once into the main container. The static mainActivity
 * field is overwritten each time an instance is created, so it points at the most recently created
 * one.
 */
package com.cynotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;
import com.cynotor.fragment.driver.DriverMainFragment;
import com.cynotor.fragment.owner.OwnerMainFragment;
import com.cynotor.utils.Constants;
import com.cynotor.utils.PersonMsgManager;

/**
 * 主界面：货主(0)显示OwnerMainFragment，司机(1)显示DriverMainFragment
 */
public class MainActivity extends BaseActivity {
    /**
     * 当前的主界面，退出登录时由设置界面关闭
     */
    public static MainActivity mainActivity;

    /**
     * 登录成功：打开该类型的主界面（登录类型已由登录界面随登录标志记下，启动页据此直接进入主界面）
     */
    public static void loginSuccess(Context context, int type) {
        // The type extra takes precedence over the stored login type when onCreate picks the
        // fragment.
        context.startActivity(new Intent(context, MainActivity.class).putExtra(Constants.CONSTANTS_KEY_TYPE, type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setContentView(R.layout.activity_main);

        // 重建时FragmentManager已恢复原来的主Fragment
        if (savedInstanceState == null) {
            int type = getIntent().getIntExtra(Constants.CONSTANTS_KEY_TYPE, PersonMsgManager.getInstance().loginType());
            // Only Constants.DRIVER selects the driver fragment; any other value gets the owner
            // fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, type == Constants.DRIVER ? new DriverMainFragment() : new OwnerMainFragment())
                    .commit();
        }
    }

    /**
     * 主界面是第一层，不显示返回箭头
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }
}
