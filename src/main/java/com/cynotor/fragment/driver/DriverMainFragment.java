/*
 * Builds the driver's main tab screen and, while the fragment lives, reports the driver's position
 * to the server. Each onCreateView schedules a TimerTask that writes the application's current
 * longitude and latitude into a DriverInfo and sends it through NetUserService. It also registers
 * the driver id as the JPush alias and logs the callback's result. onViewCreated adds four tabs,
 * cargo, orders, chest and person, each a TabInfo pairing a TabSpec with its fragment class, to
 * the adapter from BaseTabFragment.
 */
package com.cynotor.fragment.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cynotor.KyfcApplication;
import com.cynotor.adapter.TabsFragmentPagerAdapter;
import com.cynotor.fragment.base.BaseTabFragment;
import com.cynotor.help.TabIndicator;
import com.cynotor.model.DriverInfo;
import com.cynotor.net.NetUserService;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DriverMainFragment extends BaseTabFragment {

/**
 * One timer per fragment instance. onDestroy cancels it, which is the only thing that stops the
 * reporting. A recreated view replaces the task of the view before it.
 */
private Timer timer = new Timer() ;
private TimerTask positionTask ;
private NetUserService netUserService = new NetUserService() ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Read once per view; every run of the task below changes and resends this same object.
		final DriverInfo info = PersonMsgManager.getInstance().readDriverInfo() ;
		// periodically report the driver's position
		final TimerTask task = new TimerTask(){
			public void run() {
				// Runs on the Timer's background thread and reads the location from the
				// application on each run.
				double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude() ;
				double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude() ;
				
				// Coordinates are stored as strings by concatenating them with an empty string.
				info.setDriverJD(jd+"") ;
				info.setDriverWD(wd+"") ;
				netUserService.updateDriverPosition(info) ;
			};
		};
		if (positionTask != null) positionTask.cancel() ;
		positionTask = task ;
		// First run after 1000 ms, then every 600 * 1000 = 600,000 ms, which is ten minutes.
		timer.schedule(task, 1000, 600 * 1000) ;
		try {
			// The alias is the driver id turned into a string; any Exception or Error from the
			// call is only printed.
			JPushInterface.setAlias(getActivity(),info.getDriverId()+"",new TagAliasCallback() {
				
				@Override
				public void gotResult(int errorCode, String alias, Set<String> tags) {
					String logs ;
		            switch (errorCode) {
		            case 0:
		                logs = "Set tag and alias success";
		                Logger.logi("BaseFragment", logs);
		                break; 
		            // The callback treats 6002 as a timeout, as its log text says, and logs it as
		            // an error.
		            case 6002:
		                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
		                Logger.loge("BaseFragment", logs);
		                break;
		            default:
		                logs = "Failed with errorCode = " + errorCode;
		                Logger.loge("BaseFragment", logs);
		            }
		        }
				});
		} catch (Exception e) {
			e.printStackTrace() ;
		} catch (Error e) {
			e.printStackTrace() ;
		}
		
		// The view itself comes from BaseTabFragment; this override only adds the reporting and
		// alias setup above.
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The tab tag also picks the indicator view through TabIndicator.newView.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("driver_cargo").setContent(
                new BaseTabFragment.TabFactory(getActivity())).setIndicator(TabIndicator.newView(getActivity(), "driver_cargo"));
		 adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabSpec, DriverCargoFragment.class, null));
		
		tabSpec = tabHost.newTabSpec("driver_order").setContent(
                new BaseTabFragment.TabFactory(getActivity())).setIndicator(TabIndicator.newView(getActivity(), "driver_order"));
		 adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabSpec, DriverOrderFragment.class, null));
		tabSpec = tabHost.newTabSpec("driver_circle").setContent(
                new BaseTabFragment.TabFactory(getActivity())).setIndicator(TabIndicator.newView(getActivity(), "driver_circle"));
		 adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabSpec, DriverChestFragment.class, null));
		// person
		tabSpec = tabHost.newTabSpec("driver_person").setContent(
                new BaseTabFragment.TabFactory(getActivity())).setIndicator(TabIndicator.newView(getActivity(), "driver_person"));
		 adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabSpec, DriverPersonFragment.class, null));
	}
	@Override
	public void onDestroy() {
		super.onDestroy() ;
		// A cancelled Timer accepts no new tasks, so this instance cannot resume reporting after
		// this.
		timer.cancel() ;
		
	}
}
