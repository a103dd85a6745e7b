/*
 * Sends a POST to the /naapi/quitgroup path carrying every entry of the inherited params map, then
 * parses the reply into a PostCommonResult that shouldCache, getStatus and getErrorMessage read.
 */
package com.baidu.zuowen.ui.circle.circlelist.request;

import com.alibaba.fastjson.JSON;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.circle.circlelist.data.postresult.PostCommonResult;

import java.util.Map;

//退出圈子
public class QuitGroupRequest extends BaseRequest {

	public QuitGroupRequest() {
		requestType = METHOD_POST;
	}
	
	private PostCommonResult result;
	
	@Override
	protected int getCacheType() {
		return 0;
	}
	
	//组装请求参数
	@Override
	protected RequestBuilder buildParams() {
		RequestBuilder builder = new RequestBuilder(ApiUrls.getApiBaseUrl(), true, "/naapi/quitgroup");
		// Copies each key and value into the builder as a request parameter, in the map's
		// iteration order; an empty map adds nothing.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addParam(entry.getKey(), entry.getValue());
		}
		return builder;
	}

	@Override
	protected synchronized Object parseResponse(String raw) {
		result = JSON.parseObject(raw, PostCommonResult.class);
		return result;
	}

	@Override
	protected synchronized boolean shouldCache() {
		return result != null;
	}

	@Override
	protected int getStatus() {
		// 0 stands in for a code when no result or no status was parsed.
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
