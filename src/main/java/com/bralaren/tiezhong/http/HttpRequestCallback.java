package com.bralaren.tiezhong.http;

import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;

import java.util.List;

public interface HttpRequestCallback<E> {

	/**
	 * 业务成功
	 * 
	 * @param filter
	 */
	void onSuccess(JGFilter<E> filter);

	/**
	 * 业务失败
	 * 
	 * @param errors
	 */
	void onFail(List<ErrorBean> errors);

	/**
	 * 服务器错误
	 * 
	 * @param code
	 * @param msg
	 */
	void onServerError(int code, String msg);

	/**
	 * 异常
	 * 
	 * @param code
	 * @param msg
	 */
	void onException(int code, String msg);

	/**
	 * 业务错误
	 * 
	 * @param code
	 * @param msg
	 */
	void onBusiError(int code, String msg);

	/**
	 * 请求结束后的处理
	 */
	void onEndDoNext();

}
