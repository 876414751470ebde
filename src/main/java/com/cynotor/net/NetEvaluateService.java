/*
 * Sends ratings between cargo owners and drivers and fetches paged lists of them. The two send
 * methods turn every non-null declared field of an Evaluate into a form parameter under an
 * ownerEvaluate or driverEvaluate prefix, and they return postRequest's boolean. The four list
 * methods post an id and an offset, and a listener decodes the JSON array reply with Gson into the
 * list they return. No state is kept between calls, because each method builds its own parameters
 * and list.
 */
package com.cynotor.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.model.Evaluate;
import com.cynotor.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetEvaluateService extends BaseWebService {
    private static final String LOGTAG = "NetEvaluateService";

    public static final String URL_SEND_OWNER_EVALUEATE = URL_BASE + "user!ownerEvalOrder";

    public static final String URL_SEND_DRIVER_EVALUEATE = URL_BASE + "user!driverEvalOrder";

    public static final String URL_DRIVER_SELF_EVALUEATE_LISTS = URL_BASE + "user!getMyEvaluatesByDriver";

    public static final String URL_DRIVER_OTHER_EVALUEATE_LISTS = URL_BASE + "user!getOtherEvaluatesByDriver";

    public static final String URL_OWNER_TO_SELF_EVALUEATE_LISTS = URL_BASE + "user!getMyEvaluatesByOwner";

    public static final String URL_OWNER_TO_OTHER_EVALUEATE_LISTS = URL_BASE + "user!getOtherEvaluatesByOwner";

    /**
     * 用户对司机的评价
     * 
     * @param evaluate
     */

    public boolean sendOwnerEvaluate(Evaluate evaluate) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Reflection reads only fields declared on the runtime class itself, not inherited ones,
        // and includes any static fields it declares; primitives are boxed, so they are never null
        // and are always sent, for example an int field holding 5 goes out as "5".
        Field []fields = evaluate.getClass().getDeclaredFields();
        for (Field field:fields) {
            try {
                // setAccessible lets private fields be read; if access is still refused, that
                // field is skipped after the stack trace and the remaining fields are still sent.
                field.setAccessible(true);
                if (field.get(evaluate) != null) {
                    // The parameter name is the prefix plus the Java field name, so renaming a
                    // field in Evaluate changes the key the server receives; the value is its
                    // toString text.
                    params.put("ownerEvaluate." + field.getName(), field.get(evaluate) + "");
                    Logger.logi(LOGTAG, "ownerEvaluate." + field.getName() + ":" + field.get(evaluate));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        String url = URL_SEND_OWNER_EVALUEATE;
        // With a null listener the reply body is not read here, so the caller gets only
        // postRequest's boolean.
        return postRequest(url, params, null);
    }

    /**
     * 司机对用户的评论
     * 
     * @param evaluate
     */
    public boolean sendDriverEvaluate(Evaluate evaluate) {
        HashMap<String, String> params = new HashMap<String, String>();
        Field[] fields = evaluate.getClass().getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if (field.get(evaluate) != null) {
                    // This matches the owner path except for the driverEvaluate prefix and the
                    // driver endpoint it is posted to.
                    params.put("driverEvaluate." + field.getName(), field.get(evaluate) + "");
                    Logger.logi(LOGTAG, "driverEvaluate." + field.getName() + ":" + field.get(evaluate));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        String url = URL_SEND_DRIVER_EVALUEATE;
        return postRequest(url, params, null);
    }

    public List<Evaluate> getMyEvaluatesByDriver(String driverId, int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns a null driverId into the text "null" rather than dropping
        // the parameter.
        params.put("driverInfo.driverId", driverId + "");
        params.put("offset", offset + "");

        final List<Evaluate> list = new ArrayList<Evaluate>();
        postRequest(URL_DRIVER_SELF_EVALUEATE_LISTS, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Evaluate>>() {
                }.getType();
                // Gson needs the TypeToken to keep the element type; a raw List would decode into
                // untyped maps instead of Evaluate objects.
                List<Evaluate> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    public List<Evaluate> getOtherEvaluatesByDriver(String driverId, int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        // This differs from getMyEvaluatesByDriver only in the endpoint; the parameters and
        // decoding are the same.
        params.put("driverInfo.driverId", driverId + "");
        params.put("offset", offset + "");

        final List<Evaluate> list = new ArrayList<Evaluate>();
        postRequest(URL_DRIVER_OTHER_EVALUEATE_LISTS, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Evaluate>>() {
                }.getType();
                List<Evaluate> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    public List<Evaluate> getToMeEvaluatesByOwner(String ownerId,int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Owner-side lists key the id as ownerInfo.ownerId; the to-me and to-other variants differ
        // only by endpoint.
        params.put("ownerInfo.ownerId", ownerId + "");
        params.put("offset", offset + "");

        final List<Evaluate> list = new ArrayList<Evaluate>();
        postRequest(URL_OWNER_TO_SELF_EVALUEATE_LISTS, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Evaluate>>() {
                }.getType();
                List<Evaluate> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    public List<Evaluate> getToOtherEvaluatesByOwner(String ownerId,int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerInfo.ownerId", ownerId + "");
        params.put("offset", offset + "");

        final List<Evaluate> list = new ArrayList<Evaluate>();
        postRequest(URL_OWNER_TO_OTHER_EVALUEATE_LISTS, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Evaluate>>() {
                }.getType();
                List<Evaluate> tlist = new Gson().fromJson(res, listType);
                // Decoded items are appended to the list object that the method returns, so the
                // caller's list holds whatever the listener has added.
                list.addAll(tlist);
            }
        });
        return list;
    }
}
