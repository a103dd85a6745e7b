/*
 * Builds the call to the /naapi/getallrecgrouplist path and parses its reply with fastjson into an
 * ItemCircleListEntity kept in a field. parseResponse must run before shouldCache, getStatus and
 * getErrorMessage give anything useful; until then they return false, 0 and an empty message.
 */
package com.baidu.zuowen.ui.circle.circlelist.request;

import com.alibaba.fastjson.JSON;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.circle.circlelist.data.getlist.ItemCircleListEntity;

// 圈子列表  请求
public class CircleListRequest extends BaseRequest {

	/**
	 * 数据请求结果对象
	 */
	private ItemCircleListEntity circleList;
	
	public CircleListRequest(){
		super();
	}
	
	@Override
	protected String getUrl() {
		return "token_cache_circlelist";
	}
	
	
	@Override
	protected int getCacheType() {
		return 0;
	}
	
	//组装请求参数
	@Override
	protected RequestBuilder buildParams() {
		// Only the base URL and path go into the builder; no entries from params are copied,
		// unlike the quit request.
		return new RequestBuilder(ApiUrls.getApiBaseUrl(), true, "/naapi/getallrecgrouplist");
	}
	

	@Override
	protected Object getResultData() {
		return null;
	}

	@Override
	protected void setResult(Object obj) {
		super.setResult(obj);
	}

	@Override
	protected synchronized Object parseResponse(String raw) {
		circleList = JSON.parseObject(raw, ItemCircleListEntity.class);
		return circleList;
	}

	@Override
	protected synchronized boolean shouldCache() {
		return circleList != null;
	}

	@Override
	protected String getCacheKey() {
		return "";
	}

	/**
	 * Falls back to 0 when nothing was parsed or the reply had no status object.
	 */
	@Override
	protected int getStatus() {
		return circleList != null && circleList.getStatus() != null ? circleList
				.getStatus().getCode()
				: 0;
	}

	@Override
	protected String getErrorMessage() {
		if (circleList != null) {
			if (circleList.getStatus() != null) {
				if (circleList.getStatus().getMsg() != null) {
					return circleList.getStatus().getMsg().toString();
				}
			}
		}
		return "";
	}
}
