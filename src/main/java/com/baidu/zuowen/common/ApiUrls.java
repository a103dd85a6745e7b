/*
 * Collects server endpoint paths, query parameter names and full page URLs. Each full URL joins a
 * host from one of the get*BaseUrl methods with a path that starts with '/'. The host depends on
 * CommonConstants.useTestServer. The static final *Url fields are built once, when this class is
 * first loaded, so they keep the flag value read at that moment. The get*BaseUrl methods read the
 * flag on every call. The api-style paths carry no host; callers pick one.
 */
package com.baidu.zuowen.common;

public class ApiUrls {
    public static final String transferGoldPath = "/zuowenapi/transfergold";
    public static final String naGetMyInfoPath = "/naapi/getmyinfo";
    public static final String naReportPath = "/naapi/report";
    public static final String naPostPath = "/naapi/post";
    public static final String naGetDiscussionDataPath = "/naapi/getdiscussiondata";
    public static final String naReplyPath = "/naapi/reply";
    public static final String naFavPath = "/naapi/fav";
    /**
     * Query parameter names rather than paths, like stageId, gradeId and locationId further down.
     */
    public static final String tsParam = "ts";
    public static final String naGetGroupDataPath = "/naapi/getgroupdata";
    public static final String groupIdParam = "group_id";
    public static final String typeParam = "type";
    public static final String naGetMyJoinedGroupListPath = "/naapi/getmyjoinedgrouplist";
    public static final String naGetMyRecGroupListPath = "/naapi/getmyrecgrouplist";
    public static final String naJoinGroupPath = "/naapi/joingroup";
    public static final String naQuitGroupPath = "/naapi/quitgroup";
    public static final String naGetAllRecGroupListPath = "/naapi/getallrecgrouplist";
    public static final String naJoinGroupPathAlt = "/naapi/joingroup";                                             //与上边相同
    /**
     * Like the join pair above, this equals naQuitGroupPath, so either constant reaches the same
     * endpoint.
     */
    public static final String naQuitGroupPathAlt = "/naapi/quitgroup";
    public static final String naGetMyPostListPath = "/naapi/getmypostlist";
    public static final String naDeleteMyPostsPath = "/naapi/deletemyposts";
    public static final String naGetMyReplyListPath = "/naapi/getmyreplylist";
    public static final String naDeleteMyRepliesPath = "/naapi/deletemyreplies";
    public static final String zuowenGetHotMaterialListPath = "/zuowenapi/gethotmateriallist";
    public static final String zuowenGetMaterialDetailPath = "/zuowenapi/getmaterialdetail";
    public static final String zuowenLocationAtPath = "/zuowenapi/locationat";


    /**
     * Ends with a slash, so text appended to docPreviewViewUrl becomes the next path segment
     * without adding one.
     */
    public static final String docPreviewViewPath = "/docpreview/view/";

    public static final String stageId = "stage_id";

    /**
     * These private paths are used only to build the public URLs below.
     */
    private static final String yati2015ActivityPath = "/activity/yati2015";
    private static final String xuebaRankPath = "/util/xueba_rank";
    private static final String subjectPath = "/subject";

    /**
     * Returns the test host with port 8035 when useTestServer is true, and the production host
     * otherwise. Neither value has a trailing slash.
     */
    public static String getMitiBaseUrl() {
        return CommonConstants.useTestServer ? "http://web-test.example:8035" : "http://web.example";
    }

    public static String getApiBaseUrl() {
        return CommonConstants.useTestServer ? "http://api-test.example:8082" : "http://api.example";
    }

    /**
     * Only the test choice differs from getApiBaseUrl; in production both return the same host.
     */
    public static String getWenkuBaseUrl() {
        return CommonConstants.useTestServer ? "http://doc-test.example:8177" : "http://api.example";
    }

    /**
     * Reading CommonConstants.useTestServer here loads CommonConstants. That class needs
     * EducationApplication.getInstance() to return a non-null instance, so ApiUrls can load only
     * after the application object exists.
     */
    public static final String docPreviewViewUrl = getMitiBaseUrl() + docPreviewViewPath;

    public static final String postDetailPath = "/post/detail";
    public static final String postDetailUrl = getMitiBaseUrl() + postDetailPath;

    public static final String productName = "zuowenbao";

    public static final String uninstallFeedbackUrl = getMitiBaseUrl() + "/util/uninstall_feedback";

    //miti
    private static final String fullSearchPath = "/fullsearch";
    private static final String materialListPath = "/material/list";
    private static final String subjectListPath = "/subject/list";
    private static final String compositionListPath = "/composition/list";
    private static final String searchPath = "/search";
    private static final String subjectDetailPath = "/subject/detail";
    private static final String coinRecordPath = "/coin/record";
    private static final String solutionDetailPath = "/solution/detail";

    public static final String fullSearchUrl = getMitiBaseUrl() + fullSearchPath;
    public static final String materialListUrl = getMitiBaseUrl() + materialListPath;
    public static final String subjectListUrl = getMitiBaseUrl() + subjectListPath;
    public static final String compositionListUrl = getMitiBaseUrl() + compositionListPath;
    public static final String searchUrl = getMitiBaseUrl() + searchPath;
    public static final String subjectDetailUrl = getMitiBaseUrl() + subjectDetailPath;
    public static final String agreementUrl = getMitiBaseUrl() + "/util/agreement";
    public static final String coinRuleUrl = getMitiBaseUrl() + "/coin/rule";
    public static final String coinRecordUrl = getMitiBaseUrl() + coinRecordPath;
    public static final String solutionDetailUrl = getMitiBaseUrl() + solutionDetailPath;
    /**
     * Two spaces after '=' are harmless; like the others, this is the web host plus
     * "/activity/yati2015".
     */
    public static final String activityYati2015Url =  getMitiBaseUrl() + yati2015ActivityPath;
    public static final String xuebaRankUrl = getMitiBaseUrl() + xuebaRankPath;
    public static final String subjectUrl = getMitiBaseUrl() + subjectPath;

    //zuowenapi
    public static final String gradeId = "grade_id";
    public static final String locationId = "location_id";

    /**
     * Host-free paths; the base chosen by the caller decides whether test or production is hit.
     */
    public static final String zuowenGetAllBaseDataPath = "/zuowenapi/getallbasedata";
    public static final String zuowenGetIndexDataPath = "/zuowenapi/getindexdata";


    public static final String zuowenGetMyInfoPath = "/zuowenapi/getmyinfo";
    public static final String zuowenSaveMyInfoPath = "/zuowenapi/savemyinfo";

    public static final String zuowenGetMyFavListPath = "/zuowenapi/getmyfavlist";
    public static final String zuowenUnfavPath = "/zuowenapi/unfav";
    public static final String zuowenFavPath = "/zuowenapi/fav";

    public static final String zuowenGetNoticeListPath = "/zuowenapi/getnoticelist";
    public static final String zuowenDeleteNoticePath = "/zuowenapi/deletenotice";

    public static final String zuowenGetMySolutionListPath = "/zuowenapi/getmysolutionlist";
    public static final String zuowenDeleteSolutionPath = "/zuowenapi/deletesolution";

    public static final String zuowenRegTokenPath = "/zuowenapi/regtoken";
    public static final String zuowenSugPath = "/zuowenapi/sug";

    public static final String zuowenGetSolutionListPath = "/zuowenapi/getsolutionlist";
    public static final String zuowenGetFullMarksPath = "/zuowenapi/getfullmarks";
    public static final String zuowenGetDiariesPath = "/zuowenapi/getdiaries";
    public static final String zuowenCreateSolutionPath = "/zuowenapi/createsolution";

    public static final String zuowenGetCompositionDetailPath = "/zuowenapi/getcompositiondetail";
    public static final String zuowenGetFavStatusPath = "/zuowenapi/getfavstatus";
    public static final String zuowenGetUnreadCountPath = "/zuowenapi/getunreadcount";
    public static final String zuowenIsDeviceReceivedGiftPath = "/zuowenapi/isdevicereceivedgift";

    public static final String zuowenGetGoldStatPath = "/zuowenapi/getgoldstat";

    public static final String zuowenReadSolutionPath = "/zuowenapi/readsolution";
}
