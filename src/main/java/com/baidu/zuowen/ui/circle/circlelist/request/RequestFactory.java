/*
 * Maps an integer type to a new request object and has it take the caller's parameter map before
 * handing it back to the queue base class.
 */
package com.baidu.zuowen.ui.circle.circlelist.request;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;

import java.util.HashMap;

// 请求工厂类
public class RequestFactory extends RequestQueue2 {
	//圈子列表
	public static final int TYPE_CIRCLE_LIST = 0;
	//加入圈子
	public static final int TYPE_JOIN_GROUP = 1;
	//退出圈子
	public static final int TYPE_QUIT_GROUP = 2;
	  
	public RequestFactory(ResultListener listener) {
		super(listener);
	}
	
	@Override
	protected BaseRequest createRequest(int type,
			HashMap<String, String> paramMap) { 
		BaseRequest request = null;
		// Each case matches one constant above; any other type falls to default and the method
		// returns null, so callers get no request for an unknown type.
		switch (type) {
		case TYPE_CIRCLE_LIST:
			request = new CircleListRequest();
			request.buildRequestParam(paramMap);
			break;
		case TYPE_JOIN_GROUP:
			request = new JoinGroupRequest();
			request.buildRequestParam(paramMap);
			break;
		case TYPE_QUIT_GROUP:
			request = new QuitGroupRequest();
			request.buildRequestParam(paramMap);
			break;
		default:
			break;
		}
		return request;
	}
}
