package com.cynotor.fragment.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

    public void hint(int resId) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 空的提示（如服务端没有返回消息）不显示
     */
    public void hint(String msg) {
        if (getActivity() == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 嵌套的Fragment发起的请求，结果只回到发起者；这里再交给父Fragment一份，
     * 父Fragment也能响应（如发货成功后OwnerMainFragment切换到订单页）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment parent = getParentFragment();
        if (parent != null) {
            parent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
