package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPopularPortraitResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class SetPopularPortraitCallback implements SapiCallback<SetPopularPortraitResult> {
}
