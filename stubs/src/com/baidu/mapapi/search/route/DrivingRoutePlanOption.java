// Stand-in for the Baidu map SDK (not served by any registry): the parameters of a driving route
// search (start, end; the policy does not change the stand-in's straight-line distance).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        /** 距离最短 */
        ECAR_DIS_FIRST
    }

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }
}
