/*
 * Base class for fragments. Its hint methods show messages only while the fragment is attached to
 * an activity. It also passes activity results up to the parent fragment so a parent can react to
 * a request started by a child.
 */
package com.cynotor.fragment.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cynotor.utils.Util;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

    // 后台任务结束时Fragment可能已离开界面，这时不提示
    public void hint(int resId) {
        // getActivity() is null once the fragment is detached, and Util.hint would then have no
        // context to show the message in.
        if (getActivity() != null) {
            Util.hint(getActivity(), resId);
        }
    }

    public void hint(String msg) {
        if (getActivity() != null) {
            Util.hint(getActivity(), msg);
        }
    }

    /**
     * 嵌套的Fragment发起的请求，结果只回到发起者；这里再交给父Fragment一份，
     * 父Fragment也能响应（如发货成功后OwnerMainFragment切换到订单页）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the parent also extends BaseFragment, it passes the result on to its own parent, so
        // the result climbs through every such ancestor.
        if (getParentFragment() != null) {
            getParentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }
}
