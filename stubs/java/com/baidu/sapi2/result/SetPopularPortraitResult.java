package com.baidu.sapi2.result;

/**
 * Stand-in for the sign-in SDK's result of one account service call (see README).
 */
public class SetPopularPortraitResult extends SapiResult {
}
