/*
 * Read-only holder for one keyword-lookup result: time limit, destination, result text, delivery
 * and non-delivery ranges, city, contact and phone. It has no setters or constructor, so
 * reflection fills it.
 */
package com.bralaren.tiezhong.entity;

/**
 * 打字查询(m8/qryDestinationKeyWord.do)的一条结果
 */
public class QueryDazi {
	private String dispatchTimeLimit;
	private String destinationName;
	private String result;
	private String dispatchRange;
	private String notDispatchRange;
	private String city;
	private String principal;
	private String phone1;

	public String getDispatchTimeLimit() {
		return dispatchTimeLimit;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getResult() {
		return result;
	}

	public String getDispatchRange() {
		return dispatchRange;
	}

	public String getNotDispatchRange() {
		return notDispatchRange;
	}

	public String getCity() {
		return city;
	}

	public String getPrincipal() {
		return principal;
	}

	public String getPhone1() {
		return phone1;
	}
}
