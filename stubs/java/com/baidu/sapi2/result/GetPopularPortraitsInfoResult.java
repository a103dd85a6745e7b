package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in SDK's list of popular portraits to choose from (see README).
 */
public class GetPopularPortraitsInfoResult extends SapiResult {
    public List<PopularPortraitsInfo> popularPortraitsInfoList = new ArrayList<PopularPortraitsInfo>();

    public static class PopularPortraitsInfo {
        public String url;
        public String series;
        public int num;
        /** 1 when this is the account's current portrait. */
        public int myItem;
    }
}
