// Stand-in for the Umeng update SDK (not served by any registry): the status codes the update
// listener receives (SettingsActivity switches on the same values).
package com.umeng.update;

public class UpdateStatus {
    /** 有新版本 */
    public static final int Yes = 0;
    /** 已是最新版本 */
    public static final int No = 1;
    /** 请求失败或超时 */
    public static final int Timeout = 3;
}
