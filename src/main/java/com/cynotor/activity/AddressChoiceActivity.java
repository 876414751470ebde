package com.cynotor.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseListenerActivity;
import com.cynotor.adapter.AddressAdapter;
import com.cynotor.model.Address;
import com.cynotor.utils.Constants;
import com.cynotor.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 选择地址：输入地名，用系统 Geocoder 查出带经纬度的地点，点选后以 extra "address"（Address）返回 RESULT_OK。
 * 打开时 extra "address" 可带上次选的地址文字，填进搜索框。
 */
public class AddressChoiceActivity extends BaseListenerActivity implements AdapterView.OnItemClickListener {
    private static final String LOGTAG = "AddressChoiceActivity";
    protected static final int MAX_RESULTS = 10;
    private static final long GEOCODE_TIMEOUT_MS = 15000;

    protected EditText etSearch;
    protected TextView tvState;
    protected ListView lvAddress;
    protected AddressAdapter adapter;
    /** 本界面的所有查询共用一个 Geocoder */
    protected Geocoder geocoder;
    private SearchTask searchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_choice);
        setTitle(R.string.title_address_choice);

        etSearch = (EditText) findViewById(R.id.et_address_search);
        tvState = (TextView) findViewById(R.id.tv_address_state);
        lvAddress = (ListView) findViewById(R.id.lv_address);
        findViewById(R.id.btn_address_search).setOnClickListener(this);

        geocoder = new Geocoder(this, Locale.getDefault());
        adapter = new AddressAdapter(this);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        String last = getIntent().getStringExtra(Constants.CONSTANTS_KEY_ADDRESS);
        if (isValidStr(last)) {
            etSearch.setText(last);
            etSearch.setSelection(last.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_address_search) {
            search(etSearch.getText().toString().trim());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Address> lists = adapter.getLists();
        if (position >= 0 && position < lists.size()) {
            onAddressChosen(lists.get(position));
        }
    }

    @Override
    protected void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel(false);
        }
        super.onDestroy();
    }

    /**
     * 选中一个地点：带回给调用者
     */
    protected void onAddressChosen(Address address) {
        Intent data = new Intent();
        data.putExtra(Constants.CONSTANTS_KEY_ADDRESS, address);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 在后台查询地名，结果显示在列表中
     */
    protected void search(String word) {
        if (!isValidStr(word)) {
            hint(R.string.address_need_word);
            return;
        }
        if (!Geocoder.isPresent()) {
            showState(getString(R.string.address_geocoder_unavailable));
            hint(R.string.address_geocoder_unavailable);
            return;
        }
        if (searchTask != null) {
            searchTask.cancel(false);
        }
        hideInput();
        showState(getString(R.string.address_searching));
        searchTask = new SearchTask(word);
        searchTask.execute();
    }

    /**
     * 查询地名（在后台线程调用）
     */
    protected List<android.location.Address> geocode(final String word) throws IOException {
        if (Build.VERSION.SDK_INT >= 33) {
            return awaitGeocode(new GeocodeCall() {
                @Override
                public void start(Geocoder.GeocodeListener listener) {
                    geocoder.getFromLocationName(word, MAX_RESULTS, listener);
                }
            });
        }
        return geocoder.getFromLocationName(word, MAX_RESULTS);
    }

    /**
     * 系统地点 -> Address；没有经纬度的返回 null
     */
    protected Address toAddress(android.location.Address place) {
        if (!place.hasLatitude() || !place.hasLongitude()) {
            return null;
        }
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
            String line = place.getAddressLine(i);
            if (isValidStr(line)) {
                if (lines.length() > 0) {
                    lines.append(' ');
                }
                lines.append(line.trim());
            }
        }
        if (lines.length() == 0) {
            for (String part : new String[]{place.getAdminArea(), place.getLocality(),
                    place.getSubLocality(), place.getThoroughfare(), place.getSubThoroughfare()}) {
                if (isValidStr(part)) {
                    lines.append(part.trim());
                }
            }
        }
        String detail = lines.toString();
        String name = place.getFeatureName();
        if (!isValidStr(name)) {
            name = isValidStr(detail) ? detail : place.getLocality();
        }
        if (!isValidStr(name)) {
            name = String.format(Locale.US, "%.6f,%.6f", place.getLatitude(), place.getLongitude());
        }

        Address address = new Address();
        address.setAddress(name.trim());
        address.setDetail(detail);
        address.setLatitude(place.getLatitude());
        address.setLongitude(place.getLongitude());
        return address;
    }

    private void showState(String text) {
        if (text == null) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setText(text);
            tvState.setVisibility(View.VISIBLE);
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    /**
     * Android 13 起的异步查询接口
     */
    protected interface GeocodeCall {
        void start(Geocoder.GeocodeListener listener);
    }

    /**
     * 发起异步查询并等待结果（在后台线程调用）
     */
    protected static List<android.location.Address> awaitGeocode(GeocodeCall call) throws IOException {
        final CountDownLatch latch = new CountDownLatch(1);
        final List<android.location.Address> results = new ArrayList<android.location.Address>();
        final String[] error = new String[1];
        call.start(new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<android.location.Address> addresses) {
                synchronized (results) {
                    results.addAll(addresses);
                }
                latch.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage == null ? "geocode failed" : errorMessage;
                latch.countDown();
            }
        });
        try {
            if (!latch.await(GEOCODE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new IOException("geocode timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("geocode interrupted");
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        synchronized (results) {
            return new ArrayList<android.location.Address>(results);
        }
    }

    private class SearchTask extends AsyncTask<Void, Void, List<Address>> {
        private final String word;

        SearchTask(String word) {
            this.word = word;
        }

        @Override
        protected List<Address> doInBackground(Void... params) {
            try {
                List<android.location.Address> places = geocode(word);
                List<Address> addresses = new ArrayList<Address>();
                if (places != null) {
                    for (android.location.Address place : places) {
                        Address address = toAddress(place);
                        if (address != null) {
                            addresses.add(address);
                        }
                    }
                }
                return addresses;
            } catch (IOException | IllegalArgumentException e) {
                Logger.loge(LOGTAG, "search " + word + " failed: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            if (isFinishing()) {
                return;
            }
            if (addresses == null) {
                adapter.set(new ArrayList<Address>());
                showState(getString(R.string.address_search_fail));
                hint(R.string.address_search_fail);
            } else if (addresses.isEmpty()) {
                adapter.set(addresses);
                showState(getString(R.string.address_no_result));
            } else {
                adapter.set(addresses);
                showState(null);
            }
        }
    }
}
