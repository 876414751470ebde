/*
 * Collects the first step of a new cargo order, a send date plus start and end address, then hands
 * the filled Order to Add2CargoActivity. Taps on the four rows reach onClick. The address rows
 * open AddressChoiceActivity, and onActivityResult writes the returned address text and
 * coordinates into the order, then calls calDistance. Once both ends are known, calDistance starts
 * a driving route search whose result arrives asynchronously in listener. listener shows the first
 * route's distance in kilometres and stores it in the order. mSearch is created with the fragment
 * and released in onDestroy.
 */
package com.cynotor.fragment.owner;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.daimajia.slider.library.SliderLayout;
import com.cynotor.R;
import com.cynotor.activity.Add2CargoActivity;
import com.cynotor.activity.AddressChoiceActivity;
import com.cynotor.fragment.base.BaseListenerFragment;
import com.cynotor.help.ImageSliderHelper;
import com.cynotor.model.Address;
import com.cynotor.model.Order;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.cynotor.utils.Constants;

/**
 * Owner_首页
 */
public class OwnerHomeFragment extends BaseListenerFragment {
	private static final String LOGTAG = "OwnerHomeFragment";
	/**
	 * The single order built up across date, address and distance steps, then passed on whole.
	 */
	private Order order = new Order();

	/**
	 * Created once per fragment instance and destroyed in onDestroy, so no search may start after
	 * that.
	 */
	RoutePlanSearch mSearch = RoutePlanSearch.newInstance();//路线规划

	/**
	 * The same pattern formats the picked date and parses the stored one back into the calendar.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Starts at the current time and keeps the last picked date, so the dialog reopens on it.
	 */
	private Calendar calendar = Calendar.getInstance();

	private Address endAddress;// 终点
	private Address startAddress;// 起点
	private TextView tvEndAddress;
	private TextView tvStartAddress;
	private TextView tvDistanceLocation;
	private TextView tvSendTime;

	@Override
	public void onResume() {
		super.onResume();
		// Closes any keyboard left open when returning from another screen.
		hideInput();
	}
	
	/**
	 * getCurrentFocus() can return null; the resulting exception is caught and printed, so no
	 * keyboard is hidden.
	 */
	private void hideInput() {
		InputMethodManager input = null;  
		
		try{
			input = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE); 
			try{
				input.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); 
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				input.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); 
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_home, container,
				false);
		// The fragment itself handles taps on all four rows through onClick.
		view.findViewById(R.id.cargo_next).setOnClickListener(this);
		view.findViewById(R.id.rl_cargo_location_start).setOnClickListener(this);
		view.findViewById(R.id.rl_cargo_location_end).setOnClickListener(this);
		view.findViewById(R.id.rl_set_date).setOnClickListener(this);

		ImageSliderHelper.getInstance().init(this.getActivity(),
				(SliderLayout) view.findViewById(R.id.slider));
		tvStartAddress = (TextView) view.findViewById(R.id.start_address);
		tvDistanceLocation = (TextView) view.findViewById(R.id.tv_distance_location);
		tvEndAddress = (TextView) view.findViewById(R.id.end_address);
		tvSendTime = (TextView) view.findViewById(R.id.send_time);

		// The listener is set before any search can run, because calDistance only runs after an
		// address result.
		mSearch.setOnGetRoutePlanResultListener(listener);
		return view;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.cargo_next:
			// Checks run in order: date, start, end, owner authority. The first failure shows its
			// hint and stops.
			if (order.getOrderPostDate() == null) {
				hint(R.string.tip_select_send_date);
				return;
			}
			if (order.getOrderStart() == null) {
				hint(R.string.tip_need_start_address);
				return;
			}
			if (order.getOrderFinal() == null) {
				hint(R.string.tip_need_end_address);
				return;
			}
			// The owner must have an authority value of exactly "1", read from the stored owner
			// info.
			if(!"1".equals(PersonMsgManager.getInstance().readOwnerInfo().getOwnerAuthority())){
				hint(R.string.tip_need_authority_owner);
				return;
			}
			intent = new Intent(this.getActivity(), Add2CargoActivity.class);
			intent.putExtra("order", order);
			// onActivityResult has no case for this request code, so a RESULT_OK from it only
			// reruns calDistance.
			this.startActivityForResult(intent, Constants.REQUEST_CODE_SEND_CARGO);
			break;
		case R.id.rl_cargo_location_end:
			intent = new Intent(getActivity(),
					AddressChoiceActivity.class);
			// The current address text is passed so the picker can show the existing choice.
			intent.putExtra("address", order.getOrderFinal());
			startActivityForResult(intent, Constants.REQUEST_CODE_END_POSITION);
			break;
		case R.id.rl_cargo_location_start:
			intent = new Intent(this.getActivity(),
					AddressChoiceActivity.class);
			intent.putExtra("address", order.getOrderStart());
			startActivityForResult(intent, Constants.REQUEST_CODE_START_POSITION);
			break;
		case R.id.rl_set_date:
			// When a date string is present, the calendar is reset from the post date so the
			// dialog opens on it. A ParseException leaves the previous calendar value.
			if (order.getOrderDate() != null
					&& order.getOrderDate().length() > 0) {
				try {
					calendar.setTime(sdf.parse(order.getOrderPostDate()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			DatePickerDialog dlg = new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							calendar.set(Calendar.YEAR, year);
							// The picker's month index starts at 0 like Calendar.MONTH, so it is
							// stored as given; index 0 formats as "01".
							calendar.set(Calendar.MONTH, monthOfYear);
							calendar.set(Calendar.DATE, dayOfMonth);
							String dt = sdf.format(calendar.getTime());
							order.setOrderPostDate(dt);
							tvSendTime.setText(dt);
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dlg.show();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logi(LOGTAG, "onActivityResult " + resultCode);
		// Any other result, such as a cancel, leaves the order and the labels untouched.
		if (resultCode == Activity.RESULT_OK) {
			Logger.logi(LOGTAG, "onActivityResult");
			switch (requestCode) {
			case Constants.REQUEST_CODE_END_POSITION:// 终点
				// The chosen Address is read as a Serializable under the key "address".
				endAddress = (Address) data.getSerializableExtra("address");
				tvEndAddress.setText(endAddress.getAddress());
				// Coordinates are stored as strings: longitude in the JD field, latitude in the WD
				// field.
				order.setFinalJD(""+endAddress.getLongitude());
				order.setFinalWD(""+endAddress.getLatitude());
				order.setOrderFinal(endAddress.getAddress());
				break;
			case Constants.REQUEST_CODE_START_POSITION:// 起点
				startAddress = (Address) data
						.getSerializableExtra("address");
				tvStartAddress.setText(startAddress.getAddress());
				order.setStartJD(""+startAddress.getLongitude());
				order.setStartWD(""+startAddress.getLatitude());
				order.setOrderStart(startAddress.getAddress());
				break;
			}
			// Runs after every RESULT_OK, whichever request it answers.
			calDistance();

		}
	}
	
	private void calDistance() {
		// Until both ends are chosen, the label shows the placeholder tip instead of a distance.
		if(endAddress == null || startAddress == null){
			tvDistanceLocation.setText(R.string.tip_distance_location);
			return;
		}
		// LatLng takes latitude first, then longitude.
		LatLng p1 = new LatLng(startAddress.getLatitude(), startAddress.getLongitude());
		LatLng p2 = new LatLng(endAddress.getLatitude(), endAddress.getLongitude());
		PlanNode stNode = PlanNode.withLocation(p1);
		PlanNode enNode = PlanNode.withLocation(p2);
		// The search is asynchronous with the ECAR_DIS_FIRST policy, and its result is handled in
		// listener's onGetDrivingRouteResult.
		mSearch.drivingSearch((new DrivingRoutePlanOption())
				  .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
				  .from(stNode)
				  .to(enNode));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the route search after the fragment's own teardown.
		mSearch.destroy();
	}
	/**
	 * Only drivingSearch is ever issued, so the walking and transit callbacks are left empty.
	 */
	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {			
		}
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {			
		}
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {			
			// With no result or no routes, the label and the order keep their previous distance.
			if (result == null || result.getRouteLines() == null || result.getRouteLines().size() == 0 || result.getRouteLines().get(0) == null) {
				return;
			}
			double distance = result.getRouteLines().get(0).getDistance();
			// The route distance is in metres, so 12345 becomes 12.345 and is shown as 12.35.
			distance = distance / 1000;
			tvDistanceLocation.setText(getResources().getString(R.string.distance)+ "  " + String.format("%.2f", distance) + "KM");
			// The order stores the same two-decimal text without the KM unit.
			order.setDistance(String.format("%.2f", distance));
		}
	};
}
