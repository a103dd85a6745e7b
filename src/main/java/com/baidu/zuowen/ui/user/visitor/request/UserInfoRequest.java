/*
 * Requests user info and turns the reply into a VisitUserInfoEntity. Parameters pass through
 * buildRequestParam into a private map. buildParams moves them onto a RequestBuilder for the info
 * path and empties the map. The parsed entity then answers the status, error-message and caching
 * queries, so buildRequestParam has to come before every buildParams.
 */
package com.baidu.zuowen.ui.user.visitor.request;

import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.VisitUserInfoEntity;

import java.util.HashMap;

public class UserInfoRequest extends BaseRequest {
	public static int requestCount = 0;

	private final String tag = UserInfoRequest.class.getName();

	private VisitUserInfoEntity userInfoEntity;
	private HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	protected int getRequestType() {
		return 0;
	}

	@Override
	protected RequestBuilder buildParams() {
		RequestBuilder requestBuilder = new RequestBuilder(
				ApiUrls.getApiBaseUrl(),
				"/naapi/getmyinfo");
		for (String key : params.keySet()) {
			requestBuilder.addParam(key, params.get(key));
		}
		// Clearing here means the stored parameters are used for exactly one build.
		params.clear();
		return requestBuilder;
	}

	@Override
	public void buildRequestParam(HashMap<String, String> requestParams) {
		if (params == null) {
			params = new HashMap<String, String>();
		} else {
			params.clear();
		}
		params.putAll(requestParams);
	}
	
	/**
	 * Passes straight through to the base class, as setResult does below, so the result handling
	 * is the base class's.
	 */
	@Override
	protected Object getResultData() {
		return super.getResultData();
	}
	
	@Override
    protected void setResult(Object result) {
    	super.setResult(result);
    }
	
	/**
	 * Each call replaces the held entity with a fresh one. On a parse exception the error is
	 * logged and null is returned.
	 */
	@Override
	protected synchronized Object parseResponse(String result) {
		try {
			userInfoEntity = new VisitUserInfoEntity();
			userInfoEntity.parseJson(result);

			return userInfoEntity;
		} catch (Exception e) {
			Logger2.errorWithThrowable(tag, e.getMessage(), e);
		}
		return null;
	}

	@Override
	protected synchronized boolean shouldCache() {
		// Caching is allowed only once an entity object exists.
		if (userInfoEntity != null) {
			return true;
		}
		return false;
	}

	@Override
	protected String getCacheKey() {
		return "";
	}

	@Override
	protected int getStatus() {
		// Returns 1 when no entity or status is present; otherwise returns the status's own code.
		if (userInfoEntity == null || userInfoEntity.getStatus() == null) {
			return 1;
		}
		return userInfoEntity.getStatus().getCode();
	}

	@Override
	protected String getErrorMessage() {
		// Falls back to an empty string when the entity, its status or its message is absent.
		if (userInfoEntity == null || userInfoEntity.getStatus() == null	|| userInfoEntity.getStatus().getMsg() == null) {
			return "";
		}
		return userInfoEntity.getStatus().getMsg().toString();
	}
	
}
