/*
 * A review of one order, exchanged with the server. Gson fills it from server lists by field name,
 * and the evaluate service sends its non-null declared fields as request parameters, so renaming a
 * field changes both the wire name and the parsing.
 */
package com.cynotor.model;

/**
 * 一条评价。NetEvaluateService 把所有非 null 的声明字段作为 "ownerEvaluate.字段名" /
 * "driverEvaluate.字段名" 发出，所以这里不放 serialVersionUID 等静态字段；列表由 Gson 按字段名填充。
 * 三个 id 是 int（与 Order 一致），未设置时为 0。
 */
public class Evaluate {

    /**
     * The ids are primitives and so never null, which means they are always among the sent fields,
     * as "0" when unset.
     */
    private int orderId;
    private int driverId;
    private int ownerId;
    /**
     * 评分，文本形式，例如 "5"
     */
    private String evaluateScore;
    private String evaluateText;
    /**
     * 评价时间，"yyyy-MM-dd HH:mm:ss"，由服务器填写
     */
    private String evaluateDate;
    private String driverName;
    private String ownerName;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
