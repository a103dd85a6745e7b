/*
 * Sends a POST to the /naapi/joingroup path and parses the reply into a ResultEntity held in
 * result, which shouldCache, getStatus and getErrorMessage then read.
 */
package com.baidu.zuowen.ui.circle.circlelist.request;

import com.alibaba.fastjson.JSON;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.circle.circlelist.data.removeadd.ResultEntity;

//加入圈子 请求
public class JoinGroupRequest extends BaseRequest {

	public JoinGroupRequest() {
		// Marks the request as POST as soon as it is constructed.
		requestType = METHOD_POST;
	}

	private ResultEntity result;
	
	@Override
	protected int getCacheType() {
		return 0;
	}
	
	//组装请求参数
	@Override
	protected RequestBuilder buildParams() {
		return new RequestBuilder(ApiUrls.getApiBaseUrl(), true, "/naapi/joingroup");
	}

	@Override
	protected synchronized Object parseResponse(String raw) {
		result = JSON.parseObject(raw, ResultEntity.class);
		return result;
	}

	@Override
	protected synchronized boolean shouldCache() {
		return result != null;
	}

	@Override
	protected int getStatus() {
		// Gives 0 when parsing has not happened or produced no status, and getErrorMessage below
		// likewise gives an empty string.
		return result != null && result.getStatus() != null ? result
				.getStatus().getCode()
				: 0;
	}

	@Override
	protected String getErrorMessage() {
		if (result != null) {
			if (result.getStatus() != null) {
				if (result.getStatus().getMsg() != null) {
					return result.getStatus().getMsg().toString();
				}
			}
		}
		return "";
	}
}
