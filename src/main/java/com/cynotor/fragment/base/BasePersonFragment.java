/*
 * Serves as the base for the profile screen. onViewCreated finds the profile views, routes clicks
 * on the comment, invite, settings, avatar and service rows to onClick, and registers the SMS,
 * email, WeChat and WeChat Moments share handlers before it calls init. Each onResume starts a
 * LoginTask with the stored user. When that task completes while the fragment is still attached,
 * init runs again so a subclass can redraw from the refreshed data. onDestroy cancels any pending
 * task.
 */
package com.cynotor.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.activity.MyCommentActivity;
import com.cynotor.activity.SettingsActivity;
import com.cynotor.model.User;
import com.cynotor.task.LoginTask;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class BasePersonFragment extends BaseListenerFragment {
    /**
     * One share controller per fragment; setShareContent must run before openShare so the panel
     * carries the current inviteStr.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    protected ImageView ivAvatar;
    protected ImageView ivCertify;
    protected TextView user_name;
    protected TextView tv_user_phone;
    protected TextView tv_points;
    protected TextView tv_score;
    protected TextView tvInviteNums;
    private LoginTask loginTask = null;
    /**
     * Passed unchanged to MyCommentActivity as the type extra; subclasses supply the value.
     */
    protected int type;
    /**
     * Starts empty, so until it is set the SMS and email text holds only a newline and the share
     * link.
     */
    protected String inviteStr="";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.rl_my_comment).setOnClickListener(this);
        view.findViewById(R.id.rl_invite_friends).setOnClickListener(this);
        view.findViewById(R.id.rl_settings).setOnClickListener(this);
        // onClick below has no case for the avatar id, so a subclass override must handle taps on
        // it.
        view.findViewById(R.id.ic_me_avatar).setOnClickListener(this);
        view.findViewById(R.id.btn_service).setOnClickListener(this);
        ivAvatar = (ImageView) view.findViewById(R.id.ic_me_avatar);
        ivCertify = (ImageView) view.findViewById(R.id.certify);
        user_name = (TextView) view.findViewById(R.id.user_name);
        tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
        tv_points = (TextView) view.findViewById(R.id.tv_points);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tvInviteNums=(TextView)view.findViewById(R.id.tv_invite_nums);
        addSMS();
        addEmail();
        addWXPlatform();
        // init runs after every view is found, so an override can use them; it runs again after
        // each LoginTask finishes.
        init();
    }

    public void update() {
        Logger.logi("BaseFragment","person update");
        User user = PersonMsgManager.getInstance().getUser();
        // The task runs with the stored user on every resume, so the profile data is fetched again
        // each time the screen returns.
        loginTask = new LoginTask(getActivity(), false) {

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Logger.logi("BaseFragment","LoginTask onPostExecute");
                // onDestroy nulls loginTask, so a result that arrives afterwards skips init, as
                // does one that arrives while the fragment is detached.
                if (null != BasePersonFragment.this.loginTask && !BasePersonFragment.this.isDetached()) {
                    BasePersonFragment.this.init();
                }
            }

        };
        loginTask.execute(user);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loginTask) {
            // cancel(true) may interrupt the running task; clearing the field lets the guard in
            // onPostExecute see it gone.
            loginTask.cancel(true);
            loginTask = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    /**
     * A hook for subclasses to fill the profile views; here it only logs.
     */
    protected void init() {
        Logger.logi("BaseFragment","BasePersonFragment init");
    }

    private void addSMS() {
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    private void addEmail() {
        // 添加email
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();
    }

    /**
     * 添加微信平台分享
     */
    private void addWXPlatform() {
        String appId="YOUR_WEIXIN_APP_ID";
        String appSecret="YOUR_WEIXIN_APP_SECRET";
        //微信分享
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
        wxHandler.addToSocialSDK();

// 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appId, appSecret);
        // This second handler, with setToCircle(true), registers WeChat Moments as a separate
        // target with the same app id and secret.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    void setShareContent() {
        /** 设置email的分享内容* */
        MailShareContent mail = new MailShareContent();
        mail.setTitle(getString(R.string.app_name));
        // Mail and SMS carry the link inside the text. An inviteStr of "Join me" becomes "Join
        // me", then the share_url string on the next line. The WeChat entries instead keep the
        // link as a separate target URL.
        mail.setShareContent(inviteStr+"\n"+getString(R.string.share_url));
        mController.setShareMedia(mail);


       /** 设置短信的分享内容**/
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(inviteStr+"\n"+getString(R.string.share_url));
        mController.setShareMedia(sms);

       /** 创建UMImage对图片进行初始化**/
       //本地图片
        UMImage localImage = new UMImage(getActivity(), R.drawable.ic_launcher);
     //网络图片
        new UMImage(getActivity(), "http://www.umeng.com/images/pic/social/integrated_3.png");

        /** 设置微信好友的分享内容**/
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(inviteStr);
        weixinContent.setTitle(getString(R.string.app_name));
        weixinContent.setTargetUrl(getString(R.string.share_url));
        // The launcher icon is the picture for both WeChat shares.
        weixinContent.setShareMedia(localImage);
        mController.setShareMedia(weixinContent);

        /** 设置微信朋友圈的分享内容**/
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(inviteStr);
        circleMedia.setTitle(getString(R.string.app_name));
        circleMedia.setShareMedia(localImage);
        circleMedia.setTargetUrl(getString(R.string.share_url));
        mController.setShareMedia(circleMedia);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service:
                // Dials the customer service number from string resources through Util.call.
                Util.call(getActivity(), getString(R.string.customer_phone_num));
                break;
            case R.id.rl_invite_friends: {
                setShareContent();
                // Limits the panel to the four platforms registered in onViewCreated, in this
                // order.
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);
                mController.openShare(getActivity(), false);
            }break;
            case R.id.rl_settings: {
                Intent intents = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intents);
            }break;
            case R.id.rl_my_comment: {
                Intent intentC=new Intent(getActivity(),MyCommentActivity.class);
                intentC.putExtra("type",type);
                startActivity(intentC);
            }break;
            default:
                break;
        }
    }
}
