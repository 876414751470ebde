/*
 * Holds the driver's order screen: two tabs for current and past orders, and a button for
 * confirming a cargo receipt code. The button opens a numeric input dialog, and a BaseOrderTask
 * sends the entered code with the stored driver id to netOrderService.sureRecCargo. A non-null
 * order means success. On success a hint is shown and a SendValidCodeTask notifies the order
 * owner's phone with the driver's name and the last four digits of the order number. On failure
 * the service's message is shown.
 */
package com.cynotor.fragment.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.cynotor.R;
import com.cynotor.adapter.TabsFragmentPagerAdapter;
import com.cynotor.fragment.base.BaseTabFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.task.SendValidCodeTask;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;

public class DriverOrderFragment extends BaseTabFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_driver_order, container, false) ;
		
		
		// 司机确定
		view.findViewById(R.id.tv_rec_valid_code).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.logi("BaseFragment", "onRecCargoValidCode") ;
				DialogHelper.getInstance().createNumberTitleInputDialog(getActivity(),R.string.sure_rec_code, R.string.hint_vertify_order,new DialogHelper.InputCompleteListener() {
					
					@Override
					public void onInputCompleteListener(final String secretCode) {
						final DriverInfo driverInfo = PersonMsgManager.getInstance().readDriverInfo() ;
						new BaseOrderTask(DriverOrderFragment.this.getActivity(), true) {
							// Set in the background step and then read by onPostExecute and the
							// follow-up task; it is non-null only on success.
							Order order = null ;
							
							@Override
							protected Boolean doInBackground(Order... params) {
								order = netOrderService.sureRecCargo(driverInfo.getDriverId()+"", secretCode) ;
								// Success is judged only by a returned order, so result is true
								// exactly when order was set.
								return order != null;
							}
							
							protected void onPostExecute(Boolean result) {
								super.onPostExecute(result) ;
								if(result){
									DriverOrderFragment.this.hint(R.string.hint_sure_cargo_success) ;
									new SendValidCodeTask(DriverOrderFragment.this.getActivity()) {
										@Override
										protected Boolean doInBackground(Void... params) {
											// Falls back to four asterisks when Util.isValidStr
											// rejects the order number; otherwise the last four
											// characters are used, e.g. "A1234567" gives "4567".
											String orderLastFourDigits = "****" ;
											if(Util.isValidStr(order.getOrderNum())){
												orderLastFourDigits  = order.getOrderNum().substring(order.getOrderNum().length()-4,order.getOrderNum().length());
											}
											return request.sendPayCargoInform(order.getOwnerPhone(), driverInfo.getDriverName(), orderLastFourDigits) ;
										}
										// The send result is ignored; nothing is shown either way.
										protected void onPostExecute(Boolean result) {
										};
									}.execute();
								}else{
									// Shows the message left on the service by the sureRecCargo
									// call.
									DriverOrderFragment.this.hint(netOrderService.getMesage()) ;
								}
							};
						}.execute();
					}
				}).show() ;}
		}) ;
				
	
		return view ;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 进行中
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("dirver_cur").setContent(
                new BaseTabFragment.TabFactory(getActivity())).setIndicator("进行中货单");
		// Each TabInfo ties a tab to the list fragment class it shows: current orders first,
		// history second.
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabSpec, DriverOrderListCurFragment.class, null));
		// 历史
		tabSpec = tabHost.newTabSpec("driver_history").setContent(
                new BaseTabFragment.TabFactory(getActivity())).setIndicator("历史货单");
		 adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabSpec, DriverOrderListHistoryFragment.class, null));
	}
}
