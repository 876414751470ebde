/*
 * Shows a paged list in a pull-to-refresh list view that can be pulled both ways: pulling down
 * reloads the first page and replaces the adapter's rows, and pulling up fetches the next page and
 * appends it. Each fetch runs in a BaseListTask, with refreshFromNet or loadMoreFromNet called in
 * the background and the result applied in onPostExecute. Before a result is applied,
 * baseWebService's code is checked, and its message is shown as a hint when the code isn't
 * JSON_RESULT_OK. Subclasses supply mAdapter and the page requests, which read the shared page
 * counter curOffset. The first refresh starts from onActivityCreated, so mAdapter must be assigned
 * by the end of onViewCreated.
 */
package com.cynotor.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cynotor.R;
import com.cynotor.adapter.BaseRequestListAdapter;
import com.cynotor.net.BaseWebService;
import com.cynotor.task.BaseListTask;
import com.cynotor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePullToRefreshListFragment<T>   extends BaseFragment
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2
{
	
	public static final String LOGTAG = "BasePullToRefreshListFragment";
	protected PullToRefreshListView pullToRefreshListView;
	protected BaseRequestListAdapter<T> mAdapter;
	
	/**
	 * Number of the first page: pages count from 1, not 0.
	 */
	public final int FIRST_OFFSET = 1 ;
	/**
	 * Current page: a refresh resets it to FIRST_OFFSET and each load-more raises it by one, so
	 * the second pull-up after a refresh asks for page 3.
	 */
	protected int curOffset = FIRST_OFFSET ;
	
	/**
	 * Service whose last result code and message are checked after each fetch; while it is null no
	 * hint is shown.
	 */
	protected BaseWebService baseWebService  = null ;
	

	/**
	 * The default only resets the page counter and returns an empty list; overrides call or repeat
	 * this reset before requesting page FIRST_OFFSET.
	 */
	public List<T> refreshFromNet() {
		curOffset = FIRST_OFFSET ;
		return new ArrayList<T>() ;
	}
	/**
	 * The default only advances the page counter; overrides read curOffset after this increment.
	 */
	public List<T> loadMoreFromNet() {
		curOffset ++ ;
		return new ArrayList<T>() ;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loads the first page as soon as the activity exists; null is passed because the handler
		// never reads its argument.
		onPullDownToRefresh(null) ;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pulltorefresh_list, null);
		Logger.logi("BaseOrderListFragment", "onCreateView") ;
		return view ;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltofresshlist) ;
		
		pullToRefreshListView.setOnItemClickListener(this);
		// BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
		// onPullUpToRefresh.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		
		// The list shows this view while the adapter has no rows.
		pullToRefreshListView.setEmptyView( getActivity().getLayoutInflater().inflate( R.layout.layout_empty_data, null));
		Logger.logi(LOGTAG, "onViewCreated") ;
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResume() {
		 super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Logger.logi(LOGTAG, "onPullDownToRefresh") ;
		new BaseListTask<T>(getActivity()) {

			@Override
			protected List<T> doInBackground(Void... params) {
				List<T> lists = null; 
					// Any Exception or Error is printed and turned into an empty list, so a failed
					// fetch still reaches onPostExecute and completes the refresh.
					try {
						lists =refreshFromNet() ;
					} catch (Exception e) {
						lists = new ArrayList<T>() ;
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
						lists = new ArrayList<T>() ;
					}
					
				return lists;
			}

			@Override
			protected void onPostExecute(List<T> result) {
				super.onPostExecute(result) ;
				Logger.logi(LOGTAG, baseWebService+","+(baseWebService != null ? baseWebService.getCode() : null)) ;
				if(isDetached())
					return ;//当前fragment不是属于当前activity的
				
				// A failed status only adds a hint; the result below is still applied.
				if(baseWebService != null&& baseWebService.getCode() != BaseWebService.JSON_RESULT_OK){
					hint(baseWebService.getMesage()) ;
				}
				
				// set replaces all rows, and onRefreshComplete hides the pull indicator.
				mAdapter.set(result); 
				pullToRefreshListView.onRefreshComplete();
			}

		}.execute();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Logger.logi(LOGTAG, "onPullUpToRefresh") ;
		// Row count before the fetch, captured on the UI thread for comparison once the new page
		// is appended.
		final int curNums = mAdapter.getCount() ;
		new BaseListTask<T>(getActivity()) {

			@Override
			protected List<T> doInBackground(Void... params) {
				List<T> lists = null; 
					try {
						lists =loadMoreFromNet() ;
					} catch (Exception e) {
						lists = new ArrayList<T>() ;
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
						lists = new ArrayList<T>() ;
					}
					
				return lists;
			}

			@Override
			protected void onPostExecute(List<T> result) {
				super.onPostExecute(result) ;
				if(!isDetached()){
					if(baseWebService != null&& baseWebService.getCode() != BaseWebService.JSON_RESULT_OK){
						hint(baseWebService.getMesage()) ;
					}
					
					mAdapter.add(result);
					pullToRefreshListView.onRefreshComplete();
					
					// For example, 20 rows before and an empty page returned leaves 20 rows, so
					// onNoMoreData runs.
					if(curNums == mAdapter.getCount()){
						onNoMoreData() ;
					}
				}
				
			}

		}.execute();
	}
		
	/**
	 * End-of-list hint; subclasses override it to show their own text.
	 */
	protected void onNoMoreData(){
		hint(R.string.tip_no_more_data) ;
	}


}
