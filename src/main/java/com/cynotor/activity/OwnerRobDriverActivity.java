/*
 * Displays the owner rob driver layout and adds no logic beyond what the base activity and the
 * layout provide.
 */
package com.cynotor.activity;

import android.os.Bundle;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;

public class OwnerRobDriverActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_rob_driver);
    }

}
