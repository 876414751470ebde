// Stand-in for the Umeng update SDK (not served by any registry): the callback of an update check,
// called on the main thread.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
