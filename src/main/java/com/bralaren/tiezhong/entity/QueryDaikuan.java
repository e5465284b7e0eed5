/*
 * Carries a customer name and two boxed Double amounts. They are exposed both as public fields and
 * through getters and setters, so either route reads and writes the same values.
 */
package com.bralaren.tiezhong.entity;

//查询代款
public class QueryDaikuan {
    public String customerName;
    /**
     * These are Double rather than double, so an amount can be null. toString prints a null as
     * null, while unboxing it into a double throws NullPointerException.
     */
    public Double goodsPayment;
    public Double goodsPayment2;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Double getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(Double goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public Double getGoodsPayment2() {
        return goodsPayment2;
    }

    public void setGoodsPayment2(Double goodsPayment2) {
        this.goodsPayment2 = goodsPayment2;
    }

    @Override
    public String toString() {
        return "QueryDaikuan [customerName=" + customerName + ", goodsPayment=" + goodsPayment + "," +
                " goodsPayment2=" + goodsPayment2 + "]";
    }


}
