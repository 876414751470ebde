/*
 * Splash screen that fades its layout in over two seconds. When the fade ends it sends the user to
 * the login screen, or, if a login is stored, on through MainActivity.loginSuccess with the stored
 * login type, and then closes itself.
 */
package com.cynotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cynotor.R;
import com.cynotor.utils.PersonMsgManager;

/*
 * 开机启动页面
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.splash, null);
        setContentView(view);
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);//图片的一次透明渐变
        aa.setDuration(2000);
        // setAnimation only attaches the animation, which starts when the view is first drawn;
        // that is why the listener can still be set on the next line.
        view.setAnimation(aa);//开始动画
        aa.setAnimationListener(new StartAnimationListener(this));//设置监听事件
    }



    class StartAnimationListener implements Animation.AnimationListener{

        //盛放当前上下文context
        private Context context;
        /**
         * Holds the splash activity as a Context to start the next screen from.
         */
        StartAnimationListener(StartActivity startActivity) {
            this.context=startActivity;
        }

        //开始加载动画
        public final void onAnimationStart(Animation animation){ }
        //结束事件
        public final void onAnimationEnd(Animation animation){
            //注意：此处的跳转页面 如果需求需要，可以在实际项目中加一些图片过渡的效果
            if (!PersonMsgManager.getInstance().hasLogin()) {
                Intent intent;
                intent = new Intent(context, LoginActivity.class);

                context.startActivity(intent);
            }
            else{
                MainActivity.loginSuccess(context, PersonMsgManager.getInstance().loginType());
            }
            // Back from the next screen does not come back to the splash.
            StartActivity.this.finish();
        }
        public final void onAnimationRepeat(Animation animation){}
    }
}
