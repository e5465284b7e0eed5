/*
 * Pairs two int counts, zCount and wCount. They are set together through the only constructor or
 * one at a time through the setters, and the fields are also public.
 */
package com.bralaren.tiezhong.entity;

//对比
public class QueryDuibi {

    public int zCount;
    public int wCount;

    public int getzCount() {
        return zCount;
    }

    public void setzCount(int zCount) {
        this.zCount = zCount;
    }

    public int getwCount() {
        return wCount;
    }

    public void setwCount(int wCount) {
        this.wCount = wCount;
    }

    public QueryDuibi(int zCount, int wCount) {
        this.zCount = zCount;
        this.wCount = wCount;
    }

    @Override
    public String toString() {
        return "QueryDuibi [zCount=" + zCount + ", wCount=" + wCount + "]";
    }
}
