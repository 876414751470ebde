/*
 * Shows an image slider and a grid of six fixed service categories, each a drawable icon with a
 * string label. Tapping a cell opens DriverChestSearchActivity with that cell's label text as the
 * "chest" extra. The adapter is an anonymous BaseAdapter over the items array, and a layout
 * listener on each new cell makes its height equal its width.
 */
package com.cynotor.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.cynotor.R;
import com.cynotor.activity.DriverChestSearchActivity;
import com.cynotor.fragment.base.BaseFragment;
import com.cynotor.help.ImageSliderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DriverChestFragment extends BaseFragment {
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_driver_chest, container, false) ;
		ImageSliderHelper.getInstance().init(getActivity(), (SliderLayout) view.findViewById(R.id.slider));

		final GridView gridView = (GridView) view.findViewById(R.id.gridView);
		
		final ViewItem[]  items = new ViewItem[]{
				new ViewItem(R.drawable.ic_trip_logistics,R.string.logistics_park),
				new ViewItem(R.drawable.ic_trip_gas,R.string.gas_station),
				new ViewItem(R.drawable.ic_trip_insurance,R.string.insurance),
				new ViewItem(R.drawable.ic_trip_supermarket,R.string.market),
				new ViewItem(R.drawable.ic_trip_cate,R.string.cate),
				new ViewItem(R.drawable.ic_trip_repair,R.string.car_repair),
		} ;
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		gridView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				// Reuses convertView when it is given; reused and new cells alike are rebound to
				// items[position].
				final View view = convertView != null ? convertView : inflater.inflate(R.layout.item_grid_chest, null) ;
				ImageView iv = (ImageView) view.findViewById(R.id.iv_chest);
				TextView tv = (TextView) view.findViewById(R.id.tv_chest_name);
				ImageLoader.getInstance().displayImage("drawable://" + items[position].imageId, iv) ;
				tv.setText(items[position].stringId);
				
				// keep each grid cell square once its width is known (one listener per new cell)
				if (convertView == null) view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// Acts only while the cell isn't square, so once height equals width later
						// layout passes change nothing.
						if(view.getWidth() != view.getHeight()){
							ViewGroup.LayoutParams params = view.getLayoutParams() ;
							params.height = view.getWidth() ;
							view.setLayoutParams(params) ;
							view.invalidate() ;
							
							// Minimum grid height is two rows of square cells plus 10 pixels, e.g.
							// 160-pixel cells give 330.
							gridView.setMinimumHeight(params.height * 2 + 10) ;
						}
					}
				}) ;
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				// Item ids are simply the positions.
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return items[position];
			}
			
			@Override
			public int getCount() {
				return items.length;
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				
				// getItemAtPosition returns items[position] through getItem, so the cast to
				// ViewItem holds.
				ViewItem chestItem = (ViewItem)parent.getItemAtPosition(position) ;
				// The label text, not its resource id, is what goes into the extra.
				String chest= getString(chestItem.stringId) ;
				Intent in = new Intent(getActivity(), DriverChestSearchActivity.class) ;
				in.putExtra("chest", chest) ;
				startActivity(in) ;
			}
		}) ;
		return view;
	}

	
	
	 /**
	  * Pairs an icon drawable id with a label string id; the constructor takes the image id first.
	  */
	 static class ViewItem {
		public int stringId;
		public int imageId;

		public ViewItem(int imageId ,int stringId) {
			this.imageId = imageId;
			this.stringId = stringId;
		}

	}
}
