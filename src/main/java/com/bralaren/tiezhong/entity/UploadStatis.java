/*
 * Serializable holder for one operaType text and three int values, uploadCount, upDoneCount and
 * type, each with a direct getter and setter and no checks. The three ints read 0 until set.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

public class UploadStatis implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	private String				operaType;

	private int					uploadCount;
	private int					upDoneCount;
	private int					type;

	public String getOperaType()
	{
		return operaType;
	}

	public void setOperaType(String operaType)
	{
		this.operaType = operaType;
	}

	public int getUploadCount()
	{
		return uploadCount;
	}

	public void setUploadCount(int uploadCount)
	{
		this.uploadCount = uploadCount;
	}

	public int getUpDoneCount()
	{
		return upDoneCount;
	}

	public void setUpDoneCount(int upDoneCount)
	{
		this.upDoneCount = upDoneCount;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * Prints type before the two counts, which is not the order the fields are declared in, and a
	 * null operaType prints as "null".
	 */
	@Override
	public String toString()
	{
		return "UploadStatis [operaType=" + operaType + ", type=" + type + ", uploadCount=" + uploadCount + ", upDoneCount=" + upDoneCount + "]";
	}
}
