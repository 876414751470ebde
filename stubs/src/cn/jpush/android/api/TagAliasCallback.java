// Stand-in for the JPush SDK (not served by any registry): the result of setAlias, called on the
// main thread (0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
