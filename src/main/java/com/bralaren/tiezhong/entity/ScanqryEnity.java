/*
 * Holds one scan-query row: scan type, bill code, site and three piece counts, each stored
 * independently through its setter.
 */
package com.bralaren.tiezhong.entity;

public class ScanqryEnity {
    private String ScanType;  //扫描类型
    private String billCode;  //运单的编码
    private String scanSite;  //相关网点
    private int pieceNumber;  //件数
    private int scanPieceNumber; //已扫件数
    /**
     * differencePiece is stored, not computed. With pieceNumber 5 and scanPieceNumber 3, it keeps
     * whatever was last set (0 by default) unless a caller sets 2.
     */
    private int differencePiece; // 差异件数

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public int getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int getScanPieceNumber() {
        return scanPieceNumber;
    }

    public void setScanPieceNumber(int scanPieceNumber) {
        this.scanPieceNumber = scanPieceNumber;
    }

    public int getDifferencePiece() {
        return differencePiece;
    }

    public void setDifferencePiece(int differencePiece) {
        this.differencePiece = differencePiece;
    }

    public String getScanType() {
        return ScanType;
    }

    /**
     * The parameter differs from the field ScanType only by case, so the assignment needs no this
     * prefix.
     */
    public void setScanType(String scanType) {
        ScanType = scanType;
    }
}
