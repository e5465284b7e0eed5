/*
 * Pairs a sub bill code with a list of child strings and two flags, checked and printed, both of
 * which start false.
 */
package com.bralaren.tiezhong.entity;

import java.util.List;

public class SubCodeEntry {
    String SubBillCode;
    List<String> childs;
    boolean isChecked=false;
    boolean isPrinted=false;
    public String getSubBillCode() {
        return SubBillCode;
    }
    public void setSubBillCode(String subBillCode) {
        SubBillCode = subBillCode;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public boolean isPrinted() {
        return isPrinted;
    }
    public void setPrinted(boolean isPrinted) {
        this.isPrinted = isPrinted;
    }
    public List<String> getChilds() {
        return childs;
    }
    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getChilds. The field stays null until this is called.
     */
    public void setChilds(List<String> childs) {
        this.childs = childs;
    }
}
