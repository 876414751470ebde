/*
 * Builds the owner's main screen. Four tabs (home, driver, order and personal) are registered in
 * that order on the tab host and adapter set up by the base class. The device is then registered
 * with JPush under an alias made from the stored owner id. A later successful cargo submission
 * moves the screen to the order tab, so that handler relies on the order in which the tabs are
 * registered here.
 */
package com.cynotor.fragment.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cynotor.adapter.TabsFragmentPagerAdapter;
import com.cynotor.fragment.base.BaseTabFragment;
import com.cynotor.help.TabIndicator;
import com.cynotor.model.OwnerInfo;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.util.Set;
import com.cynotor.utils.Constants;

/**
 * 货主主页
 */
public class OwnerMainFragment extends BaseTabFragment {

	public static final String LOGTAG = "OwnerMainFragment";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each tab uses its tag both as the host key and as the indicator name. Reordering these
		// four blocks changes which tab the index in onActivityResult selects.
		TabHost.TabSpec spec = tabHost.newTabSpec("owner_home")
				.setContent(new TabFactory(getActivity()))
				.setIndicator(TabIndicator.newView(getActivity(), "owner_home"));
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerHomeFragment.class, null));

		spec = tabHost.newTabSpec("owner_driver")
				.setContent(new TabFactory(getActivity()))
				.setIndicator(TabIndicator.newView(getActivity(), "owner_driver"));
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerDriverFragment.class, null));

		spec = tabHost.newTabSpec("owner_order")
				.setContent(new TabFactory(getActivity()))
				.setIndicator(TabIndicator.newView(getActivity(), "owner_order"));
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerOrderFragment.class, null));

		spec = tabHost.newTabSpec("owner_person")
				.setContent(new TabFactory(getActivity()))
				.setIndicator(TabIndicator.newView(getActivity(), "owner_person"));
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerPersonFragment.class, null));

		OwnerInfo ownerInfo = PersonMsgManager.getInstance().readOwnerInfo();
		// The alias is the letter o followed by the owner id, so owner id 15 gives "o15".
		String alias = "o" + ownerInfo.getOwnerId();

		//调用JPush API设置Alias
		try {
			// The result arrives later through the callback, where every outcome is only logged.
			// An exception thrown by the call itself is caught and printed, so view creation still
			// finishes.
			JPushInterface.setAlias(getActivity(), alias, new TagAliasCallback() {
				@Override
				public void gotResult(int code, String alias, Set<String> tags) {
					String logs;
					switch (code) {
						case 0:
							logs = "Set tag and alias success";
							Logger.logi(LOGTAG,logs);
							break;
						case 6002:
							logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
							Logger.loge(LOGTAG,logs);
							break;
						default:
							logs = "Failed with errorCode = " + code;
							Logger.loge(LOGTAG,logs);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cargo posted from the send-cargo request selects the order tab.
		if (resultCode == Constants.ACTIVITY_RESULT_SUBMIT_CARGO_SUCCESS) {
			switch (requestCode) {
			// Counting from zero, index 2 is owner_order, the third tab registered in
			// onViewCreated.
			case Constants.REQUEST_CODE_SEND_CARGO:
				// 切换到订单页
				tabHost.setCurrentTab(2);
				break;
			}
		}
	}
}
