/*
 * Holds an empty main method; running it does nothing.
 */
package com.bralaren.tiezhong.activity;

public class Snippet {
    public static void main(String[] args) {
    }
}
