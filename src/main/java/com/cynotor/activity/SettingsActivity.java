/*
 * Settings screen that shows the installed version name and handles five taps wired by its view
 * binder: logging out after a confirmation dialog, checking for an update, opening the app's store
 * page, showing the user guide and opening feedback. The binding in onCreate must run after the
 * layout is set, and onDestroy detaches the listener that update installs on the update agent.
 */
package com.cynotor.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.R;
import com.cynotor.activity.base.BaseActivity;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingsActivity extends BaseActivity {
    private static final String LOGTAG = "SettingsActivity";

    @Bind(R.id.tv_version)
    TextView tvVersion;

    @OnClick(R.id.tv_logout)
    void logout(){
        DialogHelper.getInstance().createChoiceDialog(this, getString(R.string.logout_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The login flag is cleared before the login screen starts, so the splash screen
                // routes to login on the next launch.
                PersonMsgManager.getInstance().setLogin(false);
                Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                // CLEAR_TOP removes any activities above an existing LoginActivity in its task
                // before the login screen is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                hint(R.string.logout_success);
                // Finishing the static main screen here and this screen next leaves no logged-in
                // screen to return to with Back.
                if (MainActivity.mainActivity != null) {
                    Logger.logi(LOGTAG, "Mainactivity is not null");
                    MainActivity.mainActivity.finish();
                }
                finish();
            }
        }).show();
    }

    @OnClick(R.id.update_layout)
    void update() {
        Logger.logi(LOGTAG, "update");
        UmengUpdateAgent.forceUpdate(this);
        final SettingsActivity activity = this;
        // The agent reports the check's outcome through this listener; status codes other than 0
        // to 3 fall through the switch with no message.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(activity, "没有更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.to_give_mark)
    void commentAppMarket() {
        try {
            // The market: scheme with this app's own package name opens its listing in whichever
            // installed store app handles the link.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.use_guide)
    void userGuide(){
        Intent reIntent=new Intent(this,WebUserGuideActivity.class);
        startActivity(reIntent);
    }

    @OnClick(R.id.feed_back)
    void feedBack(){
        Logger.logi(LOGTAG,"feed_back");
        FeedbackAgent agent = new FeedbackAgent(this);
        Intent intent = new Intent(this, ConversationDetailActivity.class);
        // The default conversation's id is passed under conversation_id for
        // ConversationDetailActivity to read.
        String id = agent.getDefaultConversation().getId();
        intent.putExtra("conversation_id", id);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Must follow setContentView, because the binder looks up views in the content just set
        // and throws on a missing one.
        ButterKnife.bind(this);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The update agent keeps its listener statically: a late answer must not reach this screen.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }
}
