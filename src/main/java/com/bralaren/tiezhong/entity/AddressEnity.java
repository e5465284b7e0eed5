/*
 * Declares an empty class: it has no fields, methods or annotations.
 */
package com.bralaren.tiezhong.entity;

public class AddressEnity {
}
