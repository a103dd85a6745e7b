package com.baidu.sapi2;

/**
 * Stand-in for the sign-in SDK's configuration (see README): the ids the app hands to the SDK at
 * start and reads back.
 */
public class SapiConfiguration {
    public final String productLineId;
    public final String wxAppID;
    public final String speechAppString;

    public SapiConfiguration(String productLineId, String wxAppID, String speechAppString) {
        this.productLineId = productLineId;
        this.wxAppID = wxAppID;
        this.speechAppString = speechAppString;
    }
}
