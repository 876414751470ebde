/*
 * Gives every screen a shared context field, an up arrow that closes the screen, and two toast
 * helpers, with string checks going through Util.isValidStr.
 */
package com.cynotor.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.cynotor.utils.Util;

/**
 * 所有界面的基类：提示、标题栏返回箭头（点击即关闭界面）
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * 子类在onCreate中设置布局后才打开返回箭头；不要箭头的界面之后自己再关掉
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The support action bar is null for themes without one, so the arrow is turned on only
        // when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow only finishes this screen; it does not navigate to a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void hint(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 空的提示（如服务端没有返回消息）不显示
     */
    public void hint(String msg) {
        if (isValidStr(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isValidStr(String str) {
        return Util.isValidStr(str);
    }
}
