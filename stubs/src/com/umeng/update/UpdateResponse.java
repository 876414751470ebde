// Stand-in for the Umeng update SDK (not served by any registry): the newest version the server
// stand-in announces (GET BASE/umeng/update).
package com.umeng.update;

import org.json.JSONObject;

public class UpdateResponse {
    /** 版本名，例如 "1.1" */
    public String version;
    /** 更新说明 */
    public String updateLog;
    /** 安装包下载地址 */
    public String path;

    UpdateResponse(JSONObject json) {
        version = json.optString("version");
        updateLog = json.optString("update_log");
        path = json.optString("path");
    }
}
