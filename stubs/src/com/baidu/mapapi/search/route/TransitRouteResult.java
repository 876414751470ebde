// Stand-in for the Baidu map SDK (not served by any registry): the transit route result type named
// by OnGetRoutePlanResultListener (the app only searches driving routes, so none is produced).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
