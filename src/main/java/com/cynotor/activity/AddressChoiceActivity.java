/*
 * Lets the user type a place name, resolves it through the platform Geocoder on a background task,
 * and lists the matches so one can be handed back to the caller. The search button runs search,
 * which checks the text, calls geocode off the main thread, maps each platform result through
 * toAddress and gives the list to the adapter. Tapping a row goes through onAddressChosen.
 * geocode, toAddress and onAddressChosen are protected hooks that a subclass can override to
 * narrow the query, reshape each entry or change what a choice does.
 */
package com.cynotor.activity;

import android.content.Intent;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseListenerActivity;
import com.cynotor.adapter.AddressAdapter;
import com.cynotor.model.Address;
import com.cynotor.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 选择地址：输入地名，用系统 Geocoder 查出带经纬度的地点，点选后以 extra "address"（Address）返回 RESULT_OK。
 * 打开时 extra "address" 可带上次选的地址文字，填进搜索框。
 */
public class AddressChoiceActivity extends BaseListenerActivity implements AdapterView.OnItemClickListener {
    /**
     * Upper bound passed to every Geocoder query; the service may return fewer.
     */
    protected static final int MAX_RESULTS = 10;

    protected EditText etSearch;
    protected AddressAdapter adapter;
    protected Geocoder geocoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_choice);
        setTitle(R.string.title_address_choice);

        etSearch = (EditText) findViewById(R.id.et_address_search);
        // A missing extra leaves the search box empty.
        etSearch.setText(getIntent().getStringExtra(Constants.CONSTANTS_KEY_ADDRESS));
        // Only this button gets the activity as click listener, so onClick does not check which
        // view was clicked.
        findViewById(R.id.btn_address_search).setOnClickListener(this);
        geocoder = new Geocoder(this);
        adapter = new AddressAdapter(this);
        ListView lvAddress = (ListView) findViewById(R.id.lv_address);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        search(etSearch.getText().toString().trim());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes straight into the adapter's current list, which each search
        // replaces as a whole.
        onAddressChosen(adapter.getLists().get(position));
    }

    /**
     * 选中一个地点：带回给调用者
     */
    protected void onAddressChosen(Address address) {
        setResult(RESULT_OK, new Intent().putExtra(Constants.CONSTANTS_KEY_ADDRESS, address));
        finish();
    }

    /**
     * 在后台查询地名，结果显示在列表中
     */
    protected void search(final String word) {
        // Input rejected by isValidStr, after the trim in onClick, never reaches the geocoder.
        if (!isValidStr(word)) {
            hint(R.string.address_need_word);
            return;
        }
        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                List<Address> addresses = new ArrayList<Address>();
                try {
                    // An exception from the geocoder or from the conversion lands in the catch
                    // below; the addresses collected before it are still returned, so a failure
                    // shows as a shorter or empty list.
                    for (android.location.Address place : geocode(word)) {
                        addresses.add(toAddress(place));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                // Runs on the main thread; an empty result still clears the earlier matches before
                // the hint is shown.
                adapter.set(addresses);
                if (addresses.isEmpty()) {
                    hint(R.string.address_no_result);
                }
            }
        }.execute();
    }

    /**
     * 查询地名（在后台线程调用）
     */
    protected List<android.location.Address> geocode(String word) throws Exception {
        // Below API 33 the blocking overload is used directly; from API 33 the listener overload
        // is used, and this background thread waits for its callback.
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder.getFromLocationName(word, MAX_RESULTS);
        }
        Result result = new Result();
        geocoder.getFromLocationName(word, MAX_RESULTS, result);
        return result.await();
    }

    /**
     * 系统地点 -> Address
     */
    protected Address toAddress(android.location.Address place) {
        Address address = new Address();
        // The feature name becomes the short title and the first address line the detail, which a
        // subclass may rewrite.
        address.setAddress(place.getFeatureName());
        address.setDetail(place.getAddressLine(0));
        address.setLatitude(place.getLatitude());
        address.setLongitude(place.getLongitude());
        return address;
    }

    /**
     * Android 13 起查询结果由回调给出，await() 在后台线程等它
     */
    protected static class Result implements Geocoder.GeocodeListener {
        /**
         * Counted down once by whichever callback arrives first.
         */
        private final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Starts as an empty list so an error or a timeout still returns a non-null empty result;
         * volatile makes the callback thread's write visible to the waiting thread.
         */
        private volatile List<android.location.Address> places = new ArrayList<android.location.Address>();

        @Override
        public void onGeocode(List<android.location.Address> addresses) {
            places = addresses;
            latch.countDown();
        }

        @Override
        public void onError(String errorMessage) {
            // The error text is dropped, and places keeps its empty list.
            latch.countDown();
        }

        List<android.location.Address> await() throws InterruptedException {
            // Waits at most 15 seconds; on timeout the wait's boolean result is ignored and the
            // still-empty list is returned, which search shows as no result.
            latch.await(15, TimeUnit.SECONDS);
            return places;
        }
    }
}
