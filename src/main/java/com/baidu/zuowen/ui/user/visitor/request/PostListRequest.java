/*
 * Fetches a post list. buildRequestParam copies the caller's parameters into a private map, and
 * buildParams moves them onto a RequestBuilder for the post-list path. The response text is then
 * parsed into a VisitorSendBBSEntity, whose status supplies the result code and error message.
 * buildParams empties the map, so buildRequestParam has to run before each build.
 */
package com.baidu.zuowen.ui.user.visitor.request;

import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.user.visitor.data.sendbbs.VisitorSendBBSEntity;

import java.util.HashMap;

public class PostListRequest extends BaseRequest {
	public static int requestCount = 0;
	private final String tag = PostListRequest.class.getName();

	private VisitorSendBBSEntity postListEntity;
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
				"/naapi/getmypostlist");
		// Every stored entry is copied and the map is then emptied, so a second build without a
		// new buildRequestParam sends no parameters.
		for (String key : params.keySet()) {
			requestBuilder.addParam(key, params.get(key));
		}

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

	@Override
	protected synchronized Object parseResponse(String result) {
		try {
			postListEntity = new VisitorSendBBSEntity();
			postListEntity.parseJson(result);
			return postListEntity;
		} catch (Exception e) {
			Logger2.errorWithThrowable(tag, e.getMessage(), e);
		}
		return null;
	}

	@Override
	protected synchronized boolean shouldCache() {
		if (postListEntity != null) {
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
		// Returns 1 when there is no parsed entity or it has no status; otherwise returns the code
		// carried in that status.
		if (postListEntity == null || postListEntity.getStatus() == null) {
			return 1;
		}
		return postListEntity.getStatus().getCode();
	}

	@Override
	protected String getErrorMessage() {
		// Returns an empty string when the entity, its status or its message is missing, so
		// callers never get null.
		if (postListEntity == null || postListEntity.getStatus() == null || postListEntity.getStatus().getMsg() == null) {
			return "";
		}
		return postListEntity.getStatus().getMsg().toString();
	}
}
