package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class GetPopularPortraitsCallback implements SapiCallback<GetPopularPortraitsInfoResult> {
}
