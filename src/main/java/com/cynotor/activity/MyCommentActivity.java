/*
 * Shows the comment list fragment declared in the layout and loads it with the "type" integer from
 * the intent. The type falls back to 0 when the extra is absent. The fragment is looked up only
 * after setContentView has inflated it.
 */
package com.cynotor.activity;

import android.os.Bundle;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;
import com.cynotor.fragment.MyCommentFragment;

public class MyCommentActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        int type=getIntent().getIntExtra("type", 0);
        MyCommentFragment myCommentFragment=(MyCommentFragment)getSupportFragmentManager()
                .findFragmentById(R.id.fg_comment);
        myCommentFragment.loadWithType(type);
    }
}
