/*
 * Turns calls into EventBus posts: each static method sets an event code and any payload on the
 * shared ZuowenEvent instance, then posts that instance to the default EventBus. The webView
 * parameter is never read in any method here. Since every method writes into the same object, a
 * subscriber that keeps the posted reference and reads it after another call sees the newer
 * values, and fields a call does not set still hold earlier values. isUserLogin is the only method
 * that returns a value, and the only one that posts conditionally.
 */
package com.baidu.zuowen.plugin;

import android.webkit.WebView;

import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

public class ZuowenPlugin {
    /**
     * Sets only the event code, so the posted object still carries any url, message or ids left by
     * earlier calls.
     */
    public static void showLoading(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_SHOWLOADIND));
    }

    public static void dissmissLoading(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_DISSMISS_LOADING));
    }

    public static void showError(WebView webView, String errorMsg) {
        // The subscriber reads the text from getErrorMsg.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_SHOW_ERROR).setErrorMsg(errorMsg));
    }
    
    public static void bbsDeleted(WebView webView){
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_BBS_DELETED));
    }

    /**
     * toastType is passed through unchecked, so values other than the TYPE_TOAST_* constants reach
     * subscribers unchanged.
     */
    public static void showToast(WebView webView, int toastType, String message) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SHOW_TOAST).setToastType(toastType).setMessage(message));
    }

    public static void moreSubject(WebView webView, String url) {
        // Both moreSubject and moreEssay carry their link in the url field and differ only in the
        // event code.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_TO_SUBJECTREFER).setUrl(url));
    }

    public static void moreEssay(WebView webView, String url) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_TO_ESSAYREFER).setUrl(url));
    }

    public static void searchHistory(WebView webView, String keyword) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_TO_HISTORY).setKeyword(keyword));
    }

    public static void openBD(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_BY_BD));
    }

    public static void showRemoveHistoryDialog(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_REMOVE_HISTORY_DIALOG));
    }

    public static void reloadUrl(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_URL_RELOAD));
    }

    public static void goToSubjectDetail(WebView webView, String subjectId, String keyWordId) {
        // The subscriber reads the two values back through getSubjectId and getKeyWordId.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_TO_SUBJECT_DETAIL).setSubjectId(subjectId).setKeyWordId(keyWordId));
    }

    public static void goToFanwenDetail(WebView webView, String compositionId, String keyWordId) {
        // compositionId is stored through setmCompositionId and read back with getmCompositionId.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_TO_ESSAY_DETAIL).setmCompositionId(compositionId)
                .setKeyWordId(keyWordId));
    }

    public static void getSubjectDetailCollectState(WebView webView, boolean state) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SUBJECT_DETAIL_STATE).setState(state));
    }

    public static void goToIdea(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_TO_IDEA));
    }

    public static void goToPublishIdea(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_TO_PUBLISH_IDEA));
    }

    public static void getFeedBack(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_FEED_BACK));
    }

    public static void openSubjectAnalysis(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_OPEN_SUBJECT_ANALYSIS));
    }

    public static void exchangeSolutionAnalysis(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_EXCHANGE_SOLUTION));
    }

    public static void openSubjectIdea(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_OPEN_SUBJECT_IDEA));
    }

    public static void addGoodIdeaBySubject(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_ADD_GOOD_IDEA));
    }

    public static void goToExpandIdea(WebView webView, String solutionId) {
        // goToExpandIdea and goToSolutionDetail both use the solutionId field and differ only in
        // the event code.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_EXPAND_IDEA).setSolutionId(solutionId));
    }

    public static String isUserLogin(WebView webView) {
        // The login check comes from SapiAccountManager. When the user is logged out, a login
        // event is posted before returning. For example, a logged-out user causes
        // EVENT_GO_TO_LOGIN to be posted and "0" to be returned, while a logged-in user posts
        // nothing and gets "1".
        boolean isLogin = SapiAccountManager.getInstance().isLogin();
        if (!isLogin) {
            EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_GO_TO_LOGIN));
        }
        return isLogin ? "1" : "0";
    }

    public static void getSubjectDetailName(WebView webView, String subjectName) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SHOW_SUBJECTDETAIL_NAME).setSubjectName(subjectName));
    }

    public static void setQQGroup(WebView webView, String groupID) {
        // The group id travels in tempValueString rather than in a dedicated field.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEND_QQGROUP).setTempValueString(groupID));
    }
    public static void goToCommonWebView(WebView webView, String linkUrl) {
        // The link goes into commonUri, which is separate from the url field used by moreSubject
        // and moreEssay.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_GOTO_COMMON_WEBVIEW).setCommonUri(linkUrl));
    }

    public static void goToSolutionDetail(WebView webView, String solutionId) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_GOTO_SOLUTION_DETAIL).setSolutionId(solutionId));
    }

    public static void goToStartComment(WebView webView, String parentFloorId, String parantFloorAuthorId) {
        // The author id goes into tempValueString while parentFloorId goes into its own field, so
        // the two arguments land in fields that do not follow their order.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_REPLY).setTempValueString(parantFloorAuthorId).setParentFloorId(parentFloorId));
    }
    public static void setSolutionDetail(WebView webView,String solution){
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SET_SOLUTION_DETAIL).setTempValueString(solution));
    }

    public static void setStepState(WebView webView) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SET_SET_STEP_STATE));
    }

    public static void gotoShare(WebView webView, int type, String data) {
        // type is read back with getTempValueInt and data with getTempValueString. setReplyResult
        // uses the same pairing, only with the setters called in the opposite order.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_GOTO_SHARE).setTempValueInt(type).setTempValueString(data));
    }

    public static void gotoCircleDetail(WebView webView, String bbsId) {
        // The bbs id, the user, the image and the link url in the next few methods all travel in
        // tempValueString, told apart only by the event code.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_TO_CIRCLE_DETAIL).setTempValueString(bbsId));
    }
    public static void gotoUserInfo(WebView webView, String user) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_TO_CIRCLE_USERINFO).setTempValueString(user));
    }
    public static void previewImage(WebView webView, String image) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_BBSDETAIL_IMAGE_PREVIEW).setTempValueString(image));
    }
    
    public static void setReplyResult(WebView webView, int type, String bbsInfo) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_BBSDETAIL_REPLY_RESULT).setTempValueString(bbsInfo).setTempValueInt(type));
    }
    
    public static void openBBSLink(WebView webView, String url) {
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_BBSDETAIL_OPEN_LINK).setTempValueString(url));
    }

    public static void search_gotoMore(WebView webView, int position) {
        // position travels in tempValueInt, for example 2 is read back as getTempValueInt() == 2.
        EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_SEARCH_NEXT_TAB).setTempValueInt(position));
    }

    public static void openMaterialDetail(WebView webView, String materialID, String keyword) {
       // The keyword argument is stored in keyWordId, not in keyword, so the subscriber must read
       // it through getKeyWordId.
       EventBus.getDefault().post(ZuowenEvent.getInstance().setEvent(ZuowenEvent.EVENT_GOTO_MATERIAL_DETAIL).setMaterilId(materialID).setKeyWordId(keyword));
    }
}
