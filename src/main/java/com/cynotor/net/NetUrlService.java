/*
 * Fetches the MarketUrl entries for a numeric type: the type is posted as advertise.type, and a
 * listener decodes the JSON array reply with Gson into the list that is returned.
 */
package com.cynotor.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.model.MarketUrl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetUrlService extends BaseWebService {
    private static final String LOGTAG = "NetUrlService";

    public static final String URL_MAKE_URL = URL_BASE + "user!getMakeUrlByType";

    public List<MarketUrl> getUrl(int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("advertise.type", "" + type);
        final List<MarketUrl> list = new ArrayList<MarketUrl>();
        postRequest(URL_MAKE_URL, params, new RequestJsonResultListener() {

            @Override
            public void onJsonResultListner(String res) {
                // Unlike the other services, the raw reply is not logged before decoding; an empty
                // JSON array yields an empty list.
                Type listType = new TypeToken<ArrayList<MarketUrl>>() {
                }.getType();
                List<MarketUrl> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

}
