/*
 * Builds the network request for a numeric type code. The user-info and post-list codes each get a
 * new request filled with a copy of the caller's parameters, and any other code is left to the
 * base queue. The latest request of each kind is kept in a field and replaced on every call.
 */
package com.baidu.zuowen.ui.user.visitor;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.ui.user.visitor.request.PostListRequest;
import com.baidu.zuowen.ui.user.visitor.request.UserInfoRequest;

import java.util.HashMap;

public class VisitorRequestFactory extends RequestQueue2 {

	public static final int TYPE_POST_LIST = 1;//帖子列表
	public static final int TYPE_USER_INFO = 0;//用户信息

    private UserInfoRequest userInfoRequest;
    private PostListRequest postListRequest;
    public VisitorRequestFactory(ResultListener listener) {
        super(listener);
    }

    @Override
    protected BaseRequest createRequest(int type, HashMap<String, String> requestParams) {
        BaseRequest request;
		// Type 0 builds a user-info request and type 1 a post-list request, while type 2 falls
		// through to the base class.
		if (type == TYPE_USER_INFO) {
			// 用户信息
			userInfoRequest = new UserInfoRequest();
			userInfoRequest.buildRequestParam(requestParams);
			request = userInfoRequest;
			
		} else if (type == TYPE_POST_LIST) {
            // 帖子列表
			postListRequest = new PostListRequest();
			postListRequest.buildRequestParam(requestParams);
			request = postListRequest;
			
		} else {
            request = super.createRequest(type, requestParams);
        }

        return request;
    }
}
