// Stand-in for the Baidu map SDK (not served by any registry): the parameters of a driving route
// search (start, end, policy).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        /** 距离最短 */
        ECAR_DIS_FIRST
    }

    PlanNode from;
    PlanNode to;
    /** 记下策略；本替身按直线（大圆）距离计算，结果与策略无关 */
    DrivingPolicy policy = DrivingPolicy.ECAR_DIS_FIRST;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }
}
