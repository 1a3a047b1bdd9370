/*
 * Stand-in for the Baidu map SDK's DrivingRoutePlanOption: the policy and the start, pass-by and
 * end points of a driving search (chainable).
 */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
    PlanNode from;
    List<PlanNode> passBy = new ArrayList<PlanNode>();
    PlanNode to;

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy != null ? new ArrayList<PlanNode>(passBy) : new ArrayList<PlanNode>();
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public enum DrivingPolicy {
        ECAR_AVOID_JAM, ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST
    }
}
