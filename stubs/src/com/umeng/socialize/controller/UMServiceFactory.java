// Stand-in for the Umeng social share SDK (not served by any registry): one share service per
// descriptor, shared by the whole process.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        if (!SERVICES.containsKey(descriptor)) {
            SERVICES.put(descriptor, new UMSocialService());
        }
        return SERVICES.get(descriptor);
    }
}
