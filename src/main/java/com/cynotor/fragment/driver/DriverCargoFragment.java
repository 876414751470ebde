/*
 * Hosts the driver's cargo screen: an image slider set up through ImageSliderHelper above a nested
 * DriverCargoOrderFragment. A map button forwards to that child's enterCargoMap.
 */
package com.cynotor.fragment.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.cynotor.R;
import com.cynotor.fragment.base.BaseFragment;
import com.cynotor.help.ImageSliderHelper;

public class DriverCargoFragment extends BaseFragment{
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_driver_cargo, null) ;
		ImageSliderHelper.getInstance().init(getActivity(), (SliderLayout) view.findViewById(R.id.slider));
		
		// The child fragment is declared in the inflated layout, so it is looked up by id through
		// the child fragment manager.
		final DriverCargoOrderFragment driverCargoOrderFragment = (DriverCargoOrderFragment)getChildFragmentManager().findFragmentById(R.id.fg_cargo) ;

		 view.findViewById(R.id.cargo_map).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					driverCargoOrderFragment.enterCargoMap() ;
				}
			}) ;
		
		return view ;
	}

}
