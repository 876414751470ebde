// Stand-in for the Baidu map SDK (not served by any registry): one driving route; its length is
// the great-circle distance between the two nodes.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int distance;

    DrivingRouteLine(int distance) {
        this.distance = distance;
    }

    /** 路线长度（米） */
    public int getDistance() {
        return distance;
    }
}
