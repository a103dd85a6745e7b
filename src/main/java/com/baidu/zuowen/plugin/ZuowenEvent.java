/*
 * Serves as one shared, mutable payload object that callers fill through chained setters and then
 * hand on, with the event code choosing which of the payload fields matter. Every setter returns
 * the same instance, so a call like getInstance().setEvent(...).setUrl(...) fills one object in
 * place. Because the instance is reused, setting a new event code does not reset the other fields:
 * a value written for an earlier event stays readable until it is overwritten or clearSelf
 * discards the instance. The string fields start as "" and the numeric fields as 0.
 */
package com.baidu.zuowen.plugin;

public class ZuowenEvent {
    /**
     * Null until the first getInstance call, and null again after clearSelf.
     */
    private static ZuowenEvent instance;
    // webview 事件标识位
    public static final int EVENT_SEARCH_SHOWLOADIND = 0;
    public static final int EVENT_SEARCH_DISSMISS_LOADING = 1;
    public static final int EVENT_SEARCH_SHOW_ERROR = 2;
    public static final int EVENT_SEARCH_TO_SUBJECTREFER = 3;
    public static final int EVENT_SEARCH_TO_ESSAYREFER = 4;
    public static final int EVENT_SEARCH_TO_HISTORY = 5;
    public static final int EVENT_SEARCH_BY_BD = 6;
    public static final int EVENT_REMOVE_HISTORY_DIALOG = 7;
    public static final int EVENT_URL_RELOAD = 8;
    public static final int EVENT_TO_ESSAY_DETAIL = 9;
    public static final int EVENT_TO_SUBJECT_DETAIL = 10;
    public static final int EVENT_SUBJECT_DETAIL_STATE = 11;
    public static final int EVENT_TO_IDEA = 12;
    public static final int EVENT_TO_PUBLISH_IDEA = 13;
    public static final int EVENT_FEED_BACK = 14;
    public static final int EVENT_OPEN_SUBJECT_ANALYSIS = 15;
    public static final int EVENT_OPEN_SUBJECT_IDEA = 16;
    public static final int EVENT_ADD_GOOD_IDEA = 17;
    /**
     * The codes jump from 17 to 19 and from 20 to 22, so no constant here has the value 18 or 21.
     */
    public static final int EVENT_SHOW_TOAST = 19;
    public static final int EVENT_EXPAND_IDEA = 20;
    public static final int EVENT_GO_TO_LOGIN = 22;
    public static final int EVENT_SHOW_SUBJECTDETAIL_NAME = 23;
    public static final int EVENT_SEND_QQGROUP = 24;
    public static final int EVENT_GOTO_COMMON_WEBVIEW = 25;
    public static final int EVENT_EXCHANGE_SOLUTION = 26;
    public static final int EVENT_REPLY = 27;
    public static final int EVENT_GOTO_SOLUTION_DETAIL = 28;
    public static final int EVENT_SET_SOLUTION_DETAIL = 29;
    public static final int EVENT_SET_SET_STEP_STATE = 30;
    public static final int EVENT_GOTO_SHARE = 31;
    public static final int EVENT_TO_CIRCLE_DETAIL = 32;
    public static final int EVENT_TO_CIRCLE_USERINFO = 33;
    public static final int EVENT_BBSDETAIL_IMAGE_PREVIEW = 34;
    public static final int EVENT_BBSDETAIL_REPLY_RESULT = 35;
    public static final int EVENT_BBSDETAIL_OPEN_LINK = 36;
    public static final int EVENT_GOTO_MATERIAL_DETAIL = 37;
    public static final int EVENT_SEARCH_NEXT_TAB = 38;
    public static final int EVENT_BBS_DELETED = 39;
    /**
     * Starts at 0, which equals EVENT_SEARCH_SHOWLOADIND, so an instance whose event has never
     * been set reads as that code.
     */
    private int event = 0;
    /**
     * These strings start as "" rather than null, so their getters return "" until set, although
     * any setter still accepts null.
     */
    private String url = "";
    private String errorMsg = "";
    private String keyword = "";
    private String keyWordId = "";
    private String mCompositionId = "";
    private String subjectId = "";
    private String solutionId = "";
    private String materilId = "";
    private int coinNum = 0;
    private int costCoinNum = 0;
    private String subjectName = "";
    private String parentFloorId = "";
    
    /**
     * toastType starts at 0, the same value as TYPE_TOAST_OK, until setToastType is called.
     */
    public static final int TYPE_TOAST_OK = 0;
    public static final int TYPE_TOAST_WARN = 1;
    public static final int TYPE_TOAST_FAILED = 2;
    
    private int toastType = 0;
    private String message = "";
    private boolean state;

    /**
     * Keeping the constructor private means instances come only from getInstance.
     */
    private ZuowenEvent() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on later calls
     * until clearSelf runs. For example, two callers that each set a different url both write into
     * one object.
     */
    public static ZuowenEvent getInstance() {
        if (instance == null) {
            instance = new ZuowenEvent();
        }
        return instance;
    }

    /**
     * Only drops the static reference. The next getInstance builds a fresh object with default
     * values, while any code still holding the old reference keeps reading the old one.
     */
    public static void clearSelf() {
        instance = null;
    }
    /**
     * This field is public and shares the object's lifetime, so it keeps the last int written by
     * any event, such as a share type or a tab position.
     */
    public int tempValueInt;
    
    public int getTempValueInt() {
        return tempValueInt;
    }

    public ZuowenEvent setTempValueInt(int tempValueInt) {
        this.tempValueInt = tempValueInt;
        return this;
    }

    public String getParentFloorId() {
        return parentFloorId;
    }

    public ZuowenEvent setParentFloorId(String parentFloorId) {
        this.parentFloorId = parentFloorId;
        return this;
    }

    public String getCommonUri() {
        return commonUri;
    }

    public ZuowenEvent setCommonUri(String commonUri) {
        this.commonUri = commonUri;
        return this;
    }
    
    /**
     * A general-purpose string payload whose meaning depends on the event code, such as a group
     * id, an author id, an image or a url. Like tempValueInt, it is public and keeps its last
     * value across events.
     */
    public String tempValueString = "";
    public String commonUri = "";
    
    public String getTempValueString() {
        return tempValueString;
    }

    public ZuowenEvent setTempValueString(String tempValueString) {
        this.tempValueString = tempValueString;
        return this;            
    }

    public String getSubjectName() {
        return subjectName;
    }

    public ZuowenEvent setSubjectName(String subjectName) {
        this.subjectName = subjectName;
        return this;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public ZuowenEvent setCoinNum(int coinNum) {
        this.coinNum = coinNum;
        return this;
    }
    /**
     * Writes costCoinNum even though the method name puts "Cost" after "Coin", so it pairs with
     * getCoinCostNum and not with getCoinNum.
     */
    public ZuowenEvent setCoinCostNum(int costNum) {
        this.costCoinNum = costNum;
        return this;
    }
    public int getCoinCostNum() {
        return costCoinNum;
    }
    public String getMaterilId() {
        return materilId;
    }

    public ZuowenEvent setMaterilId(String materilId) {
        this.materilId = materilId;
        return this;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public ZuowenEvent setSolutionId(String solutionId) {
        this.solutionId = solutionId;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ZuowenEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getToastType() {
        return toastType;
    }

    public ZuowenEvent setToastType(int toastType) {
        this.toastType = toastType;
        return this;
    }

    public String getKeyWordId() {
        return keyWordId;
    }

    public ZuowenEvent setKeyWordId(String keyWordId) {
        this.keyWordId = keyWordId;
        return this;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public ZuowenEvent setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public boolean getState() {
        return state;
    }

    public ZuowenEvent setState(boolean state) {
        this.state = state;
        return this;
    }

    public String getmCompositionId() {
        return mCompositionId;
    }

    public ZuowenEvent setmCompositionId(String mCompositionId) {
        this.mCompositionId = mCompositionId;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public ZuowenEvent setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ZuowenEvent setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Changes only the code; it does not clear payload fields that earlier events left behind.
     */
    public ZuowenEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ZuowenEvent setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

}
