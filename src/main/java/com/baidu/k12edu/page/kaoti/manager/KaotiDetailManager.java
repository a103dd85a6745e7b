/*
 * Builds request URLs for question, word, favourite and wrong-question endpoints, sends them
 * through one NetworkDao, and turns fastjson responses into entity lists, totals and knowledge
 * points. A public load, submit or remove method fills a RequestParams from
 * buildRequestParams(true, true), often passes a sign string naming the action and paging values
 * to RsaParams.sign, appends the parameters to a base path and hands the URL with a callback
 * object to networkClient. Each callback object receives this manager. The package-private final
 * parse methods walk a response's data object and return null or 0 when a level is absent. Several
 * parsers share one fallback that derives an error rate from difficulty and the id hash when a
 * response gives -1.
 */
package com.baidu.k12edu.page.kaoti.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.Md5Util;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.StringUtils2;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.collect.entity.KaotiPageList;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.cuoti.entity.CuotiItem;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.page.kaoti.entity.CourseEntity;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.ErrorRecordEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.page.kaoti.entity.PinCeAnswerSubmitEntity;
import com.baidu.k12edu.page.kaoti.entity.WrongTypeEntity;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.RsaParams;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.k12edu.widget.ISingleLoadDataListener;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class KaotiDetailManager extends CommonParams {
    
    /**
     * Used both as the log tag and as the tag passed on every networkClient call below.
     */
    private static final String TAG = "KaotiDetailManager";
    
    private static final boolean DEBUG = false;
    
    /**
     * Lower clamp for the derived error rate. For difficulty 0 and an id hash whose remainder by
     * 10 is 3, the raw value is cos(3)*10, about -9.90, and it is lifted to 9.09.
     */
    private static final float MIN_ERROR_RATE = 9.09f;
    
    /**
     * Upper clamp for the same derived rate. Difficulty 6 gives 60/1.1, about 54.55, before the
     * cosine term, so with cos(0)=1 the raw 64.55 is cut to 54.45.
     */
    private static final float MAX_ERROR_RATE = 54.45f;
    
    /**
     * One client per manager instance; the request helpers and the direct get, fetch and
     * enqueuePost calls in this class all go through it.
     */
    private NetworkDao networkClient = new NetworkDao();
    
    //     Url构造  
    private static String buildDrawUrl(GradeType grade, SubjectType subject, ClassifyType classify) {
        RequestParams requestParams = buildRequestParams(true, true);
        // For mathematics the classify name is put in front of the subject name to form course;
        // for any other subject classify is not read at all, so it may be null there.
        String course = "" + (subject == SubjectType.MATHEMATICS ? classify.getName() : "")
                + subject.getName();
        // The query carries the values returned by encodeIfNeeded, while the sign string below is
        // built from the raw grade name and course text.
        String gradeValue = encodeIfNeeded(grade.getName(), true);
        String courseValue = encodeIfNeeded(course, true);
        requestParams.put("grade", gradeValue);
        requestParams.put("course", courseValue);
        requestParams.put("action", "draw");
        
        // Sign string order is action, grade, course, for example action:draw,grade:G,course:C for
        // grade name G and course text C.
        String uriSign = "action:" + "draw" + ",grade:" + grade.getName();
        uriSign += ",course:" + course;
        RsaParams.sign(requestParams, uriSign,
                2);
        return KaotiConstants.question2FullPathB + requestParams.toString();
    }
    
    private static String buildCourseListUrl(String aid, String courseId, int start, int rn) {
        // Not signed: test_type is fixed to 1, and aid, course_id, start and rn go in as given,
        // with start and rn turned into decimal text.
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("test_type", "1");
        requestParams.put("aid", aid);
        requestParams.put("course_id", courseId);
        requestParams.put("start", String.valueOf(start));
        requestParams.put("rn", String.valueOf(rn));
        return UrlConstants.ABILITY_QUE_URL + requestParams.toString();
    }
    
    private static String buildKpointUrl(String courseId, int start, int rn) {
        RequestParams requestParams = buildRequestParams(true, true);
        // The courseId argument is sent under kp_id, and no action parameter is put, while the
        // sign string starts with action:kpointselect.
        requestParams.put("kp_id", courseId);
        
        String signValue = "action:" + "kpointselect";
        // Paging is added only when rn is positive, and then to both the query and the sign
        // string; start 0 and rn 10 sign as action:kpointselect,start:0,rn:10, and rn 0 signs just
        // action:kpointselect.
        if (rn > 0) {
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + rn;
        }
        RsaParams.sign(requestParams, signValue,
                2);
        return UrlConstants.ENGLISH_KPV2_QUESTION_URL + requestParams.toString(); 
    }
    
    private static String buildKpointSelectUrl(String kpid, int test_type, int start, int rn) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "kpointselect");
        requestParams.put("kpid", kpid);
        requestParams.put("bdjson", "1");
        // The test_type argument is sent as difficulty, while the test_type parameter itself is
        // fixed at 1; difficulty does not appear in the sign string.
        requestParams.put("difficulty", Integer.toString(test_type));
        requestParams.put("test_type", "1");
        // With difficulty 2, start 0 and rn 10 the sign string is
        // action:kpointselect,bdjson:1,test_type:1,start:0,rn:10; with rn 0 it ends after
        // test_type:1.
        String signValue = "action:" + "kpointselect";
        signValue += ",bdjson:1";
        signValue += ",test_type:1";
        if (rn > 0) {
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + rn;
        }
        RsaParams.sign(requestParams, signValue,
                2);
        return KaotiConstants.kpv2QuestionFullPath + requestParams.toString();
    }
    
    private static String buildKpointIdUrl(String kpId, int start, int rn) {
        // Same parameters and sign string as buildKpointSelectUrl, except the point is sent as id,
        // no difficulty is added and the base is question2FullPathB.
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "kpointselect");
        requestParams.put("id", kpId);
        requestParams.put("bdjson", "1");
        requestParams.put("test_type", "1");
        String signValue = "action:" + "kpointselect";
        signValue += ",bdjson:1";
        signValue += ",test_type:1";
        
        if (rn > 0) {
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + rn;
        }
        RsaParams.sign(requestParams, signValue,
                2);
        return KaotiConstants.question2FullPathB + requestParams.toString();
    }
    
    private static String buildWordListUrl(String courseId, int start, int rn) {
        RequestParams requestParams = buildRequestParams(true, true);
        String url = "";
        String signValue = "";
        
        // courseId "3" switches to the favourites endpoint with fav_type 1, get_type 1 and
        // show_all 0; any other value is sent as type to getWordList. A null courseId throws here
        // because equals is called on it.
        if (courseId.equals("3")) {
            requestParams.put("action", "info");
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
            requestParams.put("fav_type", "1");
            requestParams.put("get_type", "1");
            requestParams.put("show_all", "0");
            
            // Sign order here is action, start, rn, fav_type, get_type, show_all, e.g.
            // action:info,start:0,rn:20,fav_type:1,get_type:1,show_all:0.
            signValue = "action:" + "info";
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + String.valueOf(rn);
            signValue += ",fav_type:" + "1";
            signValue += ",get_type:" + "1";
            signValue += ",show_all:" + "0";
            // This branch passes 2 as the last argument to RsaParams.sign, while the getWordList
            // branch below passes 1.
            RsaParams.sign(requestParams, signValue, 2);
            url = KaotiConstants.favFullPathB + requestParams.toString();
        } else {
            requestParams.put("action", "getWordList");
            requestParams.put("type", courseId);
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
            
            // Sign order here is action, start, rn, type, e.g.
            // action:getWordList,start:0,rn:20,type:1 for courseId "1".
            signValue = "action:" + "getWordList";
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + String.valueOf(rn);
            signValue += ",type:" + courseId;
            RsaParams.sign(requestParams, signValue, 1);
            url = KaotiConstants.englishFullPath + requestParams.toString();
        }
        return url;
    }
    
    private static String buildWordByIdsUrl(String[] ids){
    	RequestParams requestParams = buildRequestParams(true, true);
    	requestParams.put("action", "getWordList");
    	// Ids go in as a JSON array, so {"a","b"} is sent as ["a","b"]. A null array makes the
    	// loop throw inside the try, so the exception is reported and the URL is returned without
    	// ids. This URL is not passed to RsaParams.sign.
    	try {
            JSONArray array = new JSONArray();
            for (String id : ids) {
                array.add(id);
            }
            requestParams.put("ids", array.toString());
        } catch (Exception e) {
        	ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-buildWordByIds()", e.getMessage());
        	e.printStackTrace();
        }
    	return KaotiConstants.englishFullPath + requestParams.toString();
    }
    
    private static String buildCardUrl(String kqId, String cardType, String courseId,
            String unitId) {
        // Not signed; cardType arrives already turned into text by loadCardDetail, its only caller
        // here.
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("id", kqId);
        requestParams.put("course_id", courseId);
        requestParams.put("card_type", cardType);
        requestParams.put("unit_id", unitId);
        return KaotiConstants.kpv2GetkpdetailinfoFullPath + requestParams.toString();
    }
    
    private static String buildDetailUrl(String id) {
        // Not signed; the single id parameter is appended to the topic base path, and loadData is
        // the caller.
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("id", id);
        return UrlConstants.BAIDU_GUANGJIAO_TOPIC_URL + requestParams.toString();
    }
    
    private static String buildFavInfoUrl(int fav_type, int start, int rn, String courseId,
            int showAll) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "info");
        requestParams.put("start", String.valueOf(start));
        requestParams.put("rn", String.valueOf(rn));
        requestParams.put("course_id", courseId);
        requestParams.put("fav_type", String.valueOf(fav_type));
        requestParams.put("show_all", String.valueOf(showAll));
        // Sign order is action, start, rn, fav_type, show_all, course_id; fav_type 0, start 0, rn
        // 20, show_all 1 and course "2" give
        // action:info,start:0,rn:20,fav_type:0,show_all:1,course_id:2. A null courseId appears in
        // the string as null through concatenation.
        String uriSign = "action:" + "info";
        uriSign += ",start:" + String.valueOf(start);
        uriSign += ",rn:" + String.valueOf(rn);
        uriSign += ",fav_type:" + String.valueOf(fav_type);
        uriSign += ",show_all:" + String.valueOf(showAll);
        uriSign += ",course_id:" + courseId;
        RsaParams.sign(requestParams, uriSign, 2);
        return KaotiConstants.favFullPathB + requestParams.toString();
    }
    
    private static String buildTestWordByIdsUrl(String[] ids) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "word");
        try {
            // Ids are joined with a comma after each one, so {"a","b"} becomes a,b, with a
            // trailing comma. A null array is caught and reported as in buildWordByIdsUrl.
            StringBuilder ret = new StringBuilder();
            for (String id : ids) {
                ret.append(id).append(",");
            }
            requestParams.put("ids", ret.toString());
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-buildTestWordByIds()", e.getMessage());
            e.printStackTrace();
        }
        return KaotiConstants.question2FullPathB + requestParams.toString();
    }
    
    private static String buildKpointTestUrl(String kpId, int start, int rn) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "kpointselect");
        requestParams.put("id", kpId);
        requestParams.put("test_type", "0");
        // Paging enters the query only for positive rn, but the sign string below carries start
        // and rn in every case, so rn 0 and start 0 sign as
        // action:kpointselect,start:0,rn:0,test_type:0.
        if (rn > 0) {
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
        }
        String uriSign = "action:" + "kpointselect";
        uriSign += ",start:" + String.valueOf(start);
        uriSign += ",rn:" + String.valueOf(rn);
        uriSign += ",test_type:" + "0";
        RsaParams.sign(requestParams, uriSign, 2);
        return KaotiConstants.question2FullPathB + requestParams.toString();
    }
    
    private static String buildWordUrl(int finish_no, String type) {
        // Not signed; finish_no goes in as decimal text next to the given type.
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "word");
        requestParams.put("type", type);
        requestParams.put("finish_no", String.valueOf(finish_no));
        return KaotiConstants.question2FullPathB + requestParams.toString();
    }
    
    private static String buildQuestionUrl(String queIds, int page, int rn) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "question");
        requestParams.put("id", queIds);
        if (rn > 0) {
            // page is zero-based. Page 2 with rn 10 requests start 20. rn = Integer.MAX_VALUE asks
            // for everything in one page, which starts at 0.
            int start = rn == Integer.MAX_VALUE ? 0 : page * rn;
            requestParams.put("start", String.valueOf(start));
            requestParams.put("rn", String.valueOf(rn));
            
            String uriSign = "action:" + "question";
            uriSign += ",start:" + String.valueOf(start);
            uriSign += ",rn:" + String.valueOf(rn);
            RsaParams.sign(requestParams, uriSign, 2);
        } else {
            // With rn of zero or less no paging is sent and the sign string is only
            // action:question.
            String uriSign = "action:" + "question";
            RsaParams.sign(requestParams, uriSign, 2);
        }
        return KaotiConstants.paperFullPath + requestParams.toString();
    }
    
    private static String buildInfoByIdsUrl(String[] ids){
    	// A null array yields a null URL, which loadKaotiByIds hands on to requestList as it is.
    	if(ids == null){
    		return null;
    	}else{
    		RequestParams params = buildRequestParams(true, true);
    		// Each id is followed by a comma, so {"1","2"} is sent as 1,2, and an empty array
    		// sends an empty id; the sign string covers only action:info.
    		StringBuffer buffer = new StringBuffer();
    		for (String id : ids) {
                buffer.append(id + ",");
            }
    		params.put("action", "info");
        	params.put("id", buffer.toString());
        	String uriSign = "action:" + "info";
        	RsaParams.sign(params, uriSign, 2);
    		return KaotiConstants.question2FullPathB + params.toString();
    	}
    }
    
    private static String buildHotQuestionUrl(GradeType grade, SubjectType subject,
            ClassifyType classify) {
        RequestParams requestParams = buildRequestParams(true, true);
        // Same course rule as buildDrawUrl: classify name plus subject name for mathematics,
        // subject name alone otherwise.
        String course = "" + (subject == SubjectType.MATHEMATICS ? classify.getName() : "")
                + subject.getName();
        String gradeValue = encodeIfNeeded(grade.getName(), true);
        String courseValue = encodeIfNeeded(course, true);
        requestParams.put("grade", gradeValue);
        requestParams.put("course", courseValue);
        requestParams.put("action", "hotques");
        requestParams.put("bdjson", "1");
        
        // Sign order is action, bdjson, course, grade; the raw names are signed while the encoded
        // values are queried.
        String uriSign = "action:" + "hotques";
        uriSign += ",bdjson:1";
        uriSign += ",course:" + course;
        uriSign += ",grade:" + grade.getName();
        
        RsaParams.sign(requestParams, uriSign, 2);
        return KaotiConstants.question2FullPathB + requestParams.toString();
    }
    
    // 数据解析
    public static String parseKaotiTitle(JSONArray summary) {
        String result = null;
        // 题目
        if (summary == null) {
            Logger2.debug(TAG, "parseKaotiTitle, summary is null, return null");
        } else {
            // summary must hold at least one element when it is not null, since only the first
            // element is read and getJSONObject(0) is called without a size check.
            JSONObject summaryObj = summary.getJSONObject(0);
            JSONArray summaryArray = summaryObj.getJSONArray("c");
            if (summaryArray == null) {
                Logger2.debug(TAG, "parseKaotiTitle, contents is null, return null");
            } else {
                StringBuffer resut = new StringBuffer();
                int len = summaryArray.size();
                // Null pieces are skipped. For c [{t:span,c:Find x},{t:img},{t:span,c:=2}] the
                // result is Find x[图]=2; a c array with no span or img piece gives an empty
                // string, while a missing c gives null.
                for (int i = 0; i < len; i++) {
                    JSONObject temp = summaryArray.getJSONObject(i);
                    if (temp != null) {
                        String type = temp.getString("t");
                        String cs = null;
                        // span pieces contribute their text and img pieces contribute the
                        // placeholder "[图]". Pieces of any other type add nothing to the
                        // buffer.
                        if ("span".equalsIgnoreCase(type)) {
                            cs = temp.getString("c");
                        } else if ("img".equalsIgnoreCase(type)) {
                            cs = "[图]";
                        }
                        if (cs != null) {
                            resut.append(cs);
                        }
                    }
                }
                result = resut.toString();
            }
        }
        return result;
    }
    
    // 接口调用
    public void loadPointKaoti(String kpId, int type, int start, int rn,
            IListLoadDataListener listener) {
        // Sends exactly what requestListWithTotal sends; the type argument becomes the difficulty
        // parameter, and type code 0 goes to TypedListCallback.
        String url = buildKpointSelectUrl(kpId, type, start, rn);
        requestList(0, url, listener);
    }
    
    public void loadUnitPointKaoti(String courseId, int type, int restart, String kpId,
            IListLoadDataListener listener) {
    	// Not signed; kp_id, course_id, restart, type, bdjson 1 and test_type 1 go to the
    	// one-on-one question path, and the response goes through fetch with
    	// NewKaotiEntityCallback.
    	RequestParams requestParams = buildRequestParams(true, true);
    	requestParams.put("kp_id", kpId);
    	requestParams.put("course_id", courseId);
    	requestParams.put("restart", String.valueOf(restart));
    	requestParams.put("type", String.valueOf(type));
    	requestParams.put("bdjson", "1");
    	requestParams.put("test_type", "1");
    	String url = KaotiConstants.oneononeGetqueFullPath + requestParams.toString();
        requestKaotiList(url, listener);
    }
    
    public void loadCuotiSet(String aid, String courseId, int start, int rn,
            IListLoadDataListener listener) {
        // Type code 10 is handed to TypedListCallback; this overload takes aid, while the other
        // loadCuotiSet takes a type number and goes through requestListRaw.
        String url = buildCourseListUrl(aid, courseId, start, rn);
        requestList(10, url, listener);
    }
    
    /**
     * 按知识点获取试题列表
     */
    public void loadKaotis(String courseId, int start, int rn,
            IListLoadDataListener listener) {
        String url = buildKpointUrl(courseId, start, rn);
        requestList(0, url, listener);
    }
    
    public void loadKaoti(String courseId, String restart, int type, String unitId,
            IListLoadDataListener<KaotiEntity> listener) {
        RequestParams params = buildRequestParams(true, true);
        params.put("type", String.valueOf(type));
        params.put("course_id", courseId);
        params.put("unit_id", unitId);
        // restart is added, passed through encodeIfNeeded, only when it is neither null nor empty;
        // this URL is not signed.
        if (!TextUtils.isEmpty(restart)) {
            params.put("restart", encodeIfNeeded(restart, true));
        }
        String url = UrlConstants.ONE_ON_ONE_QUE_URL + params.toString();
        requestKaotiList(url, listener);
    }
    
    public void submitAnswers(String courseId, int type, String unitId, long speedTime,
            String answer, ISingleLoadDataListener<PinCeAnswerSubmitEntity> listener) {
        // Not signed; speed_time is the decimal text of speedTime and answer_list is sent as
        // given, then fetched with AnswerSubmitCallback.
        RequestParams params = buildRequestParams(true, true);
        params.put("type", String.valueOf(type));
        params.put("course_id", courseId);
        params.put("unit_id", unitId);
        params.put("speed_time", String.valueOf(speedTime));
        params.put("answer_list", answer);
        String url = UrlConstants.ONE_ON_ONE_SET_ANSWER_URL + params.toString();
        requestPinCe(url, listener);
        
    }
    
    public void loadKpointKaoti(String kpId, int start, int rn, IListLoadDataListener listener) {
        String url = buildKpointIdUrl(kpId, start, rn);
        requestList(0, url, listener);
    }
    
    public void loadByPointIds(String kpId, int start, int rn,
            IListLoadDataListener listener) {
        // Builds the same query and sign string as buildKpointSelectUrl except that no action and
        // no difficulty parameters are added.
        RequestParams params = buildRequestParams(true, true);
        params.put("kpid", kpId);
        params.put("bdjson", "1");
        params.put("test_type", "1");
        String signValue = "action:kpointselect";
        signValue += ",bdjson:1";
        signValue += ",test_type:1";
        if (rn > 0) {
            
            params.put("start", String.valueOf(start));
            params.put("rn", String.valueOf(rn));
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + rn;
        }
        RsaParams.sign(params, signValue, 2);
        String url = KaotiConstants.kpv2QuestionFullPath + params.toString();
        requestList(0, url, listener);
    }
    
    public void loadExercise(String courseId, int start, int rn,
            IListLoadDataListener listener) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "quicktest");
        params.put("course_id", courseId);
        // The sign string is action:quicktest, followed by start and rn only when rn is positive;
        // the request goes to question2FullPathE with type code 0.
        String signValue = "action:quicktest";
        if (rn > 0) {
            
            params.put("start", String.valueOf(start));
            params.put("rn", String.valueOf(rn));
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + rn;
        }
        RsaParams.sign(params, signValue, 2);
        String url = KaotiConstants.question2FullPathE + params.toString();
        requestList(0, url, listener);
    }
    
    public void loadDrawKaotis(GradeType grade, SubjectType subject, ClassifyType classify,
            IListLoadDataListener listener) {
        String url = buildDrawUrl(grade, subject, classify);
        requestList(0, url, listener);
    }
    
    public void loadShentiList(GradeType grade, SubjectType subject, ClassifyType classify,
            IListLoadDataListener listener) {
        String url = buildHotQuestionUrl(grade, subject, classify);
        requestList(0, url, listener);
    }
    
    public void loadKaotiByIds(String[] ids, IListLoadDataListener listener) {
        // ids may be null, in which case buildInfoByIdsUrl returns null as the URL.
        String url = buildInfoByIdsUrl(ids);
        requestList(0, url, listener);
    }
    
    public void loadZhentiKaoti(String queIds, int page, int rn,
            IListLoadDataListener listener) {
        // queIds is a URL prefix, not a list of ids: it must contain action=, since the action
        // value is cut out of it for the sign string, and substring(-1) throws when it is absent.
        RequestParams params = buildRequestParams(true, true);
        if (rn > 0) {
        	// Page 2 with rn 10 appends &start=20&rn=10 to queIds; rn Integer.MAX_VALUE appends
        	// &start=0 and the maximum rn.
        	int start = rn == Integer.MAX_VALUE ? 0 : page * rn;
        	queIds = queIds + "&start=" + start;
        	queIds = queIds + "&rn=" + rn;
        	// The action value runs from just after action= up to the next &, so a prefix ending
        	// ?action=paper&id=7 gives paper and, for page 2 and rn 10, the sign string
        	// action:paper,start:20,rn:10.
        	String signValue = queIds.substring(queIds.indexOf("action=")).substring("action=".length());
        	if(signValue.indexOf("&") >= 0){
        		signValue = StringUtils2.substring(signValue, 0, signValue.indexOf("&"));
        	}
            signValue = "action:" + signValue;
            signValue += ",start:" + String.valueOf(start);
            signValue += ",rn:" + String.valueOf(rn);
            RsaParams.sign(params, signValue, 2);
        } else {
        	// With rn of zero or less nothing is appended to queIds, yet the sign string still
        	// lists start as page*rn and rn, so rn 0 signs start:0,rn:0.
        	String signValue = queIds.substring(queIds.indexOf("action=")).substring("action=".length());
        	if(signValue.indexOf("&") >= 0){
        		signValue = StringUtils2.substring(signValue, 0, signValue.indexOf("&"));
        	}
            signValue = "action:" + signValue;
            signValue += ",start:" + String.valueOf(page * rn);
            signValue += ",rn:" + String.valueOf(rn);
            RsaParams.sign(params, signValue, 2);
        }
        // The parameters from buildRequestParams are appended straight after queIds, and
        // ListLoadCallback receives the same full URL.
        String url = queIds + params.toString();
        requestListWithUrl(url, listener);
    }
    
    public void loadBookKaoti(String paperId, String courseId,
            IListLoadDataListener listener) {
        // Not signed; paper_id and course_id go to the paper-by-id path, with type code -100.
        RequestParams params = buildRequestParams(true, true);
        params.put("paper_id", paperId);
        params.put("course_id", courseId);
        String url = UrlConstants.PAPER_BY_ID_URL + params.toString();
        requestList(-100, url, listener);
    }
    
    public void loadWords(String courseId, int start, int rn,
            IListLoadDataListener listener) {
        String url = buildWordListUrl(courseId, start, rn);
        // Type code 4 goes with the favourites branch that buildWordListUrl takes for courseId
        // "3", and 2 with the getWordList branch.
        int type = 2;
        if (courseId.equals("3")) {
            type = 4;
        }
        requestList(type, url, listener);
    }
    
    public void loadCollectKaoti(int fav_type, int start, int rn, String course_id, int showAll,
            IListLoadDataListener listener) {
        String url = buildFavInfoUrl(fav_type, start, rn, course_id, showAll);
        // Type code 3 for fav_type 0 and 2 for any other fav_type value.
        int type = 3;
        if (fav_type == 0) {
            type = 3;
        } else {
            type = 2;
        }
        requestList(type, url, listener);
    }
    
    public void loadPaperKaoti(String queIds, int page, int rn,
            IListLoadDataListener listener) {
    	// Goes through requestListWithUrl, so ListLoadCallback also receives the URL instead of a
    	// type code.
    	requestListWithUrl(buildQuestionUrl(queIds, page, rn), listener);
    }
    
    public void loadKpointTest(String kpId, int start, int rn, IListLoadDataListener listener) {
        String url = buildKpointTestUrl(kpId, start, rn);
        requestList(0, url, listener);
        
    }
    
    public void loadWordsByCount(int finish_no, String type, IListLoadDataListener listener) {
        // Type code 5 is shared with loadTestWordsByIds.
        String url = buildWordUrl(finish_no, type);
        requestList(5, url, listener);
    }
    
    public void loadTestWordsByIds(String[] ids, IListLoadDataListener listener) {
        String url = buildTestWordByIdsUrl(ids);
        requestList(5, url, listener);
    }
    
    /**
     * 根据ID列表获取单词
     */
    public void loadWordsByIds(String[] ids, IListLoadDataListener listener) {
        String url = buildWordByIdsUrl(ids);
        // Type code 6 is used only here.
        requestList(6, url, listener);
    }

    /**
     * 获取试题解析卡片详情
     */
    public void loadCardDetail(String kqId, int cardType, String courseId, String unitId,
            ISingleLoadDataListener listener) {
        // cardType is turned into decimal text before buildCardUrl, and the response goes to
        // KaotiSingleCallback.
        String url = buildCardUrl(kqId, String.valueOf(cardType), courseId, unitId);
        requestSingle(url, listener);
    }
    
    public void loadCardKaotis(int type, String kp_id, String courseId, String unitId,
            int cardType, ISingleLoadDataListener listener) {
        // course_id, unit_id, kp_id and card_type are sent in both branches, without signing.
        RequestParams params = buildRequestParams(true, true);
        params.put("course_id", courseId);
        params.put("unit_id", unitId);
        params.put("kp_id", kp_id);
        params.put("card_type", String.valueOf(cardType));
        
        // type 1 also sends kp_id as id and asks the detail-info path; any other type asks the
        // problem-skill path. Both go through requestSingleAlt.
        if (type == 1) {
            params.put("id", kp_id);
            String url = KaotiConstants.kpv2GetkpdetailinfoFullPath + params.toString();
            requestSingleAlt(url, listener);
        } else {
            String url = KaotiConstants.getproblemskillFullPath + params.toString();
            requestSingleAlt(url, listener);
        }
        
    }
    
    public void loadTopicKaotis(String topicId, String topicFullPath, String queId,
            IListLoadDataListener listener) {
        // The base path is supplied by the caller; queId is not sent but given to
        // KaotiKeyListCallback as its tag.
        RequestParams params = buildRequestParams(true, true);
        params.put("topicid", topicId);
        String url = topicFullPath + params.toString();
        requestWithTag(url, queId, listener);
    }
    
    public void loadTopicDetail(String topicId, String topicDetailFullpath,
            ISingleLoadDataListener listener) {
        // Caller-supplied base path with topicid; the response goes to MapLoadCallback.
        RequestParams params = buildRequestParams(true, true);
        params.put("topicid", topicId);
        String url = topicDetailFullpath + params.toString();
        requestSingleEntity(url, listener);
    }
    
    public void loadCuotiList(String courseId, int type, int start, int rn,
            IListLoadDataListener listener) {
        // Same query as the type-based loadCuotiSet, including new_version 1; the two differ only
        // in the callback, TypedListCallback with type code 7 here.
        RequestParams params = buildRequestParams(true, true);
        params.put("type", "" + type);
        params.put("start", String.valueOf(start));
        params.put("rn", String.valueOf(rn));
        params.put("course_id", courseId);
        params.put("action", "getErrQue");
        params.put("new_version", "1");
        String url = KaotiConstants.myFullPath + params.toString();
        requestList(7, url, listener);
    }
    
    public void loadCuotiSet(String courseId, int type, int start, int rn,
            IListLoadDataListener listener) {
        // Same getErrQue query as loadCuotiList, but the response goes through requestListRaw to
        // KaotiTypedListCallback with type code 7.
        RequestParams params = buildRequestParams(true, true);
        params.put("type", "" + type);
        params.put("start", String.valueOf(start));
        params.put("rn", String.valueOf(rn));
        params.put("course_id", courseId);
        params.put("action", "getErrQue");
        params.put("new_version", "1");
        String url = KaotiConstants.myFullPath + params.toString();
        requestListRaw(7, url, listener);
    }
    
    public void loadCuotiExercise(String courseId, IListLoadDataListener listener) {
        // getRandErrQue takes only the course and new_version 1; no paging is sent, and type code
        // 8 is used.
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "getRandErrQue");
        params.put("course_id", courseId);
        params.put("new_version", "1");
        String url = KaotiConstants.myFullPath + params.toString();
        requestList(8, url, listener);
    }
    
    public void loadData(String id, ISingleLoadDataListener listener) {
        // buildDetailUrl sends only id, and the result goes to KaotiEntityCallback.
        String url = buildDetailUrl(id);
        requestSingleWord(url, listener);
    }
    
    public void loadFubenKaoti(String course_id, String fuben_id,
            IListLoadDataListener listener) {
        RequestParams params = buildRequestParams(true, true);
        String url = "";
        // fuben_id "4" sends action encrypt and url_ver 1 and signs course_id, fuben_id and action
        // in that order, while course_id and fuben_id appear only in the sign string. Other ids
        // send course_id and fuben_id without signing. A null fuben_id throws on equals.
        if (fuben_id.equals("4")) {
            params.put("action", "encrypt");
            params.put("url_ver", "1");
            String uriSign = "course_id:" + course_id;
            uriSign += ",fuben_id:" + fuben_id;
            uriSign += ",action:" + "encrypt";
            RsaParams.sign(params, uriSign, 2);
        } else {
            params.put("course_id", course_id);
            params.put("fuben_id", fuben_id);
        }
        // Both branches go to the same draw path with type code 9.
        url = KaotiConstants.drawGetqueFullPath + params.toString();
        requestList(9, url, listener);
    }
    
    public void submitFubenAnswers(String answerList, String course_id, String fuben_id,
            ISingleLoadDataListener listener) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "encrypt");
        params.put("answer_list", answerList);
        params.put("url_ver", "1");
        // The sign string ends with mdfive, the Md5Util digest of answerList, so it depends on the
        // exact text sent as answer_list.
        String uriSign = "course_id:" + course_id;
        uriSign += ",fuben_id:" + fuben_id;
        uriSign += ",action:" + "encrypt";
        uriSign += ",mdfive:" + Md5Util.md5(answerList);
        RsaParams.sign(params, uriSign, 2);
        String url = KaotiConstants.drawSetAnswerFullPath + params.toString();
        requestSingleTop(url, listener);
    }
    
    // 单条详情
    private void requestSingleTop(String url, ISingleLoadDataListener listener) {
        // Uses WealthLoadCallback; submitFubenAnswers is its only caller here.
        networkClient.get(TAG, false, url, new WealthLoadCallback(
                this, listener));
    }
    
    // 列表请求
    private void requestList(int type, String url, IListLoadDataListener listener) {
        // The type code is passed unchanged to TypedListCallback; callers in this class use -100,
        // 0, 2, 3, 4, 5, 6, 7, 8, 9 and 10.
        networkClient.get(TAG, false, url,
                new TypedListCallback(this, listener, type));
    }
    
    private void requestListRaw(int type, String url, IListLoadDataListener listener) {
        // Same as requestList but with KaotiTypedListCallback; only the type-based loadCuotiSet
        // calls it.
        networkClient.get(TAG, false, url, new KaotiTypedListCallback(this, listener, type));
    }
    
    private void requestKaotiList(String url, IListLoadDataListener<KaotiEntity> listener) {        
        // Uses fetch instead of get; loadUnitPointKaoti and loadKaoti with a restart argument are
        // its callers.
        networkClient.fetch(TAG, false, url,
                new NewKaotiEntityCallback(this, listener));
    }
    
    private void requestPinCe(String url, ISingleLoadDataListener<PinCeAnswerSubmitEntity> listener) {
        // fetch with AnswerSubmitCallback, called only by submitAnswers.
        networkClient.fetch(TAG, false, url,
                new AnswerSubmitCallback(this, listener));
    }
    
    // 单条详情
    private void requestSingle(String url, ISingleLoadDataListener listener) {
        // get with KaotiSingleCallback, used by loadCardDetail.
        networkClient.get(TAG, false, url, new KaotiSingleCallback(
                this, listener));
    }
    
    private void requestSingleAlt(String url, ISingleLoadDataListener listener) {
        // get with KaotiAccessCallback, used by both branches of loadCardKaotis.
        networkClient.get(TAG, false, url, new KaotiAccessCallback(this, listener));
    }

    // 单条详情
    private void requestSingleWord(String url, ISingleLoadDataListener listener) {
        // get with KaotiEntityCallback, used by loadData.
        networkClient.get(TAG, false, url, new KaotiEntityCallback(
                this, listener));
    }
    
    private void requestWithTag(String url, String tag, IListLoadDataListener listener) {
        // The tag string is handed to KaotiKeyListCallback, not added to the URL.
        networkClient.get(TAG, false, url,
                new KaotiKeyListCallback(this, listener, tag));
    }
    
    private void requestSingleEntity(String url, ISingleLoadDataListener listener) {
        // get with MapLoadCallback, used by loadTopicDetail.
        networkClient.get(TAG, false, url, new MapLoadCallback(this, listener));
    }
    
    private void requestListWithUrl(String url, IListLoadDataListener listener) {
        // The URL is given both to get and to ListLoadCallback.
        networkClient.get(TAG, false, url,
                new ListLoadCallback(this, listener, url));
    }
    
    public void loadRelatedKaotis(String subjectId, String serialId, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        // Both ids pass through encodeIfNeeded, and the caller's ResultCallback goes to fetch
        // directly with no wrapper.
        params.put("course_id", encodeIfNeeded(subjectId, true));
        params.put("type", encodeIfNeeded(serialId, true));
        String url = UrlConstants.COURSE_TYPE_LIST_URL + params.toString();
        networkClient.fetch(TAG, false, url, callback);
    }
    
    public void removeCuoti(CuotiDetailEntity entity, ResultCallback resultCallback) {
        // Each guard returns early only when a callback is given: offline reports 10001, logged
        // out 10002. With a null callback the request is built and sent anyway, which is why
        // deleteCuoti checks both conditions before calling here.
        if (!NetworkUtils.isNetworkConnected(EducationApplication.getInstance()) && resultCallback != null) {
            resultCallback.onFail(10001, null);
            return;
        }

        if (!SapiAccountManager.getInstance().isLogin() && resultCallback != null) {
            resultCallback.onFail(10002, null);
            return;
        }
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "removeErrQue");
        
        // id_list is a one-element JSON array such as [{"err_id":"e1","type":"1"}]; if building
        // the object throws, the error is reported and [] is sent.
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("err_id", entity.mErrorId);
            object.put("type", entity.mErrorType);
            array.add(object);
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-removeCuoti()", e.getMessage());
            e.printStackTrace();
        }
        
        params.put("id_list", array.toString());
        String url = KaotiConstants.myFullPath + params.toString();
        // ResultDispatchCallback receives the outcome; removeCuotiList uses CodeCheckCallback
        // instead.
        networkClient.get(TAG, false, url, new ResultDispatchCallback(this, resultCallback));
        
    }

    public void removeCuotiList(List<CuotiItem> items, ResultCallback resultCallback) {
        if (!NetworkUtils.isNetworkConnected(EducationApplication.getInstance()) && resultCallback != null) {
            resultCallback.onFail(10001, null);
            return;
        }
        
        if (!SapiAccountManager.getInstance().isLogin() && resultCallback != null) {
            resultCallback.onFail(10002, null);
            return;
        }
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "removeErrQue");
        
        JSONArray array = new JSONArray();
        // One object per item in list order; an empty list sends [], and a null list throws here.
        for (CuotiItem item : items) {
            try {
                JSONObject object = new JSONObject();
                object.put("err_id", item.errId);
                object.put("type", item.tag);
                array.add(object);
            } catch (JSONException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-removeCuoti()", e.getMessage());
                e.printStackTrace();
            }
        }
        
        params.put("id_list", array.toString());
        String url = KaotiConstants.myFullPath + params.toString();
        networkClient.get(TAG, false, url, new CodeCheckCallback(this, resultCallback));
        
    }
    
    /**
     * Same offline and login guards as removeCuoti, with the same 10001 and 10002 codes and the
     * same bypass for a null callback.
     */
    public void uploadAnswerResult(String action, String courseId, String unitId, ResultCallback callback) {
        if (!NetworkUtils.isNetworkConnected(EducationApplication.getInstance()) && callback != null) {
            callback.onFail(10001, null);
            return;
        }
        
        if (!SapiAccountManager.getInstance().isLogin() && callback != null) {
            callback.onFail(10002, null);
            return;
        }
        // "0" commits the unit and "1", "2" or "3" commit the action, each with a wrapper around
        // the callback; any other action, including null, sends nothing and calls no callback.
        if ("0".equals(action)) {
            PersonalAssetsManager.getInstance().commitUnit(courseId, unitId, new DelegateCallback(this, callback));
        } else if ("1".equals(action) || "2".equals(action) || "3".equals(action)) {
            PersonalAssetsManager.getInstance().commitAction(action, courseId, unitId, new ProxyCallback(this, callback));
        }
    }
    
    public void loadPage(String courseId, int start, int rn, IListLoadDataListener listener) {
        // loadPage through deleteCollect only forward to the methods above with the arguments
        // unchanged; remove and deleteCollect both end in removeCuoti.
        loadWords(courseId, start, rn, listener);
    }

    public void loadKaoti(String kpId, int start, int rn, IListLoadDataListener listener) {
        loadKaotis(kpId, start, rn, listener);
    }

    public void requestCollects(int favType, int start, int rn, String courseId, int showAll,
            IListLoadDataListener listener) {
        loadCollectKaoti(favType, start, rn, courseId, showAll, listener);
    }

    public void loadCollected(String courseId, IListLoadDataListener listener) {
        loadCuotiExercise(courseId, listener);
    }

    public void loadCuotiDetail(String courseId, int type, int start, int rn,
            IListLoadDataListener listener) {
        loadCuotiList(courseId, type, start, rn, listener);
    }

    public void requestKaotiList(String kpId, int start, int rn, IListLoadDataListener listener) {
        loadKpointKaoti(kpId, start, rn, listener);
    }

    public void requestKaotiList(GradeType grade, SubjectType subject, ClassifyType classify,
            IListLoadDataListener listener) {
        loadDrawKaotis(grade, subject, classify, listener);
    }

    public void remove(CuotiDetailEntity entity, ResultCallback resultCallback) {
        removeCuoti(entity, resultCallback);
    }

    public void deleteCollect(CuotiDetailEntity entity, ResultCallback resultCallback) {
        removeCuoti(entity, resultCallback);
    }

    /**
     * Sends the removal of one wrong question; false when it can't be sent (offline or logged out).
     */
    public boolean deleteCuoti(CuotiDetailEntity entity) {
        // Passing null to removeCuoti skips its guards, so these two checks are the only ones that
        // stop an offline or logged-out call.
        if (!NetworkUtils.isNetworkConnected(EducationApplication.getInstance())
                || !SapiAccountManager.getInstance().isLogin()) {
            return false;
        }
        removeCuoti(entity, null);
        return true;
    }

    /**
     * Removes the wrong questions in one request; its caller hands each err_id quoted as a JSON
     * string ("\"e1\"").
     */
    public void deleteCuoti(List<CuotiDetailEntity> entities) {
        List<CuotiItem> items = new ArrayList<CuotiItem>();
        for (CuotiDetailEntity entity : entities) {
            CuotiItem item = new CuotiItem();
            // JSON.parse turns "\"e1\"" into e1 and a bare 12 into an Integer that String.valueOf
            // gives as 12; the null callback means removeCuotiList's guards cannot stop the
            // request.
            item.errId = String.valueOf(JSON.parse(entity.mErrorId));
            item.tag = entity.mErrorType;
            items.add(item);
        }
        removeCuotiList(items, null);
    }

    public void changeCollectState(String action, String id, String op, ResultCallback callback) {
        // changeCollectState, toggleCollect, collect and setFavorite all forward to
        // uploadAnswerResult, passing id as courseId and op as unitId.
        uploadAnswerResult(action, id, op, callback);
    }

    public void toggleCollect(String action, String id, String op, ResultCallback callback) {
        uploadAnswerResult(action, id, op, callback);
    }

    public void collect(String action, String id, String op, ResultCallback callback) {
        uploadAnswerResult(action, id, op, callback);
    }

    public void setFavorite(String action, String id, String op, ResultCallback callback) {
        uploadAnswerResult(action, id, op, callback);
    }
    
    public void sendJiucuoRequest(String qid) {
        RequestParams params = buildRequestParams(true, true);
        // qid is sent unsigned as qids, and the response goes to NoOpCallback; the method has no
        // callback, so the caller gets nothing back.
        params.put("qids", qid);
        String url = KaotiConstants.reportQueErrFullPath + params.toString();
        networkClient.get(TAG, false, url, new NoOpCallback(this));
    }
    
    public void importErrorQuestions(List<KaotiAnswerEntity> kaotis, ResultCallback callback) {
        // A null or empty list returns before any check, so the callback is not called at all.
        if (kaotis == null || kaotis.size() == 0) {
            return;
        }
        
        if (!NetworkUtils.isNetworkConnected(EducationApplication.getInstance()) && callback != null) {
            callback.onFail(10001, null);
            return;
        }
        
        if (!SapiAccountManager.getInstance().isLogin() && callback != null) {
            callback.onFail(10002, null);
            return;
        }
        
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "importErrQue");
        
        JSONArray array = new JSONArray();
        for (KaotiAnswerEntity kaoti : kaotis) {
            JSONObject object = new JSONObject();
            try {
                // ctype is "1" only for templateType 1 with retryCount 0; templateType 1 with
                // retryCount 2 gives "2". qid prefers subject whenever subject is not null.
                String qtype = String.valueOf(kaoti.templateType);
                String ctype = "2";
                if (kaoti.retryCount == 0 && kaoti.templateType == 1) {
                    ctype = "1";
                }
                object.put("qtype", qtype);
                object.put("ctype", ctype);
                object.put("qid", kaoti.subject != null ? kaoti.subject : kaoti.qid);
                object.put("course_id", Integer.valueOf(kaoti.courseId));
                object.put("answer_abc", kaoti.answerAbc);
                array.add(object);
            } catch (JSONException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-addInErrorQuestionList()", e.getMessage());
                e.printStackTrace();
            }
        }
        params.put("answer_list", array.toString());
        String url = KaotiConstants.myFullPath + params.toString();
        // RetUnwrapCallback receives the response.
        networkClient.get(TAG, false, url, new RetUnwrapCallback(this, callback));
    }
    
    // JSON解析
    final LinkedHashMap<String, JSONObject> parseUserUploadMap(JSONObject json) {
        // Keys come out in the order grammar0, grammar1, and so on, then ljxl, kept by the
        // LinkedHashMap; a grammar key whose array is null returns null rather than a partial map.
        LinkedHashMap<String, JSONObject> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                LinkedHashMap<String, JSONObject> grammarMap = new LinkedHashMap<String, JSONObject>();
                if (dataObject.containsKey("grammar")) {
                    JSONArray retArray = dataObject.getJSONArray("grammar");
                    if (retArray == null) {
                        Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                        return ret;
                    }
                    int len = retArray.size();
                    for (int i = 0; i < len; i++) {
                        JSONObject retObj = retArray.getJSONObject(i);
                        grammarMap.put("grammar" + i, retObj);
                    }
                }
                if (dataObject.containsKey("ljxl")) {
                    JSONObject lijiejuxiliu = null;
                    // If ljxl cannot be read as an object the error is reported and ljxl still
                    // goes in mapped to null.
                    try {
                        lijiejuxiliu = dataObject.getJSONObject("ljxl");
                    } catch (JSONException e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-parseGrammerList()", e.getMessage());
                        e.printStackTrace();
                    }
                    grammarMap.put("ljxl", lijiejuxiliu);
                }
                ret = grammarMap;
            }
        }
        return ret;
    }
    
    final ArrayList<KaotiEntity> parseCodeEntity(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                // data.ret is read as an array and numbering starts from data.start, which is 0
                // when absent.
                JSONArray retArray = dataObject.getJSONArray("ret");
                if (retArray == null) {
                    Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                } else {
                    int start = dataObject.getIntValue("start");
                    int len = retArray.size();
                    ret = new ArrayList<KaotiEntity>(len);
                    // mNo is start + i + 1, so start 20 numbers the first entry 21; a null element
                    // is skipped but its index is still used, which leaves a gap in the numbers.
                    for (int i = 0; i < len; i++) {
                        JSONObject retObj = retArray.getJSONObject(i);
                        if (retObj != null) {
                            KaotiEntity entity = parseKaotiEntity(i + start, retObj);
                            ret.add(entity);
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<JSONObject> parseJsonArrayOf(JSONObject json, String jsonKey) {
        ArrayList<JSONObject> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                // Unlike the entity parsers this copies null elements of data.<jsonKey> too.
                JSONArray retArray = dataObject.getJSONArray(jsonKey);
                if (retArray == null) {
                    Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                } else {
                    int len = retArray.size();
                    ret = new ArrayList<JSONObject>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject retObj = retArray.getJSONObject(i);
                        ret.add(retObj);
                    }
                }
            }
        }
        return ret;
    }
    
    final ErrorRecordEntity parseErrorRecordOf(JSONObject json){
    	ErrorRecordEntity entity = null;
    	if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, " parseSkillInfo, dataObject is null, return null");
            } else {
            	// The entity exists as soon as data is present; a JSONException while reading
            	// kp_id or bdjson is reported and the partly filled entity is still returned.
            	JSONObject content = dataObject.getJSONObject("content");
            	entity = new ErrorRecordEntity();
            	try {
					entity.kpId = content.getString("kp_id");
					entity.content = content.getString("bdjson");
				} catch (JSONException e) {
					ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-parseSkillInfo()", e.getMessage());
					e.printStackTrace();
				}
            }
    	}
    	return entity;
    }
    
    final ErrorRecordEntity parseKnowledgeInfo(JSONObject json){
    	ErrorRecordEntity entity = null;
    	if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            // data is an array here, and only its first element is read, for id, info stored as
            // content, and kp_id.
            JSONArray retArray = json.getJSONArray("data");
            if (retArray == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
            } else {
            	JSONObject knowledgeinfo = null;
				try {
					knowledgeinfo = retArray.getJSONObject(0);
				} catch (JSONException e) {
					ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-parseKnowLedgeInfo()", e.getMessage());
					e.printStackTrace();
				}
            	entity = new ErrorRecordEntity();
            	try {
            		entity.id = knowledgeinfo.getString("id");
            		entity.content = knowledgeinfo.getString("info");
					entity.kpId = knowledgeinfo.getString("kp_id");
				} catch (JSONException e) {
					ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-parseKnowLedgeInfo()", e.getMessage());
					e.printStackTrace();
				}
            }
    	}
    	return entity;
    }
    
    final ErrorRecordEntity parseEnglishCorner(JSONObject json){
    	ErrorRecordEntity entity = null;
    	if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            // data must be present, since getJSONArray is called on it without a check; the first
            // word object is stored whole as JSON text in content.
            JSONArray retArray = json.getJSONObject("data").getJSONArray("word");
            if (retArray == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
            } else {
            	JSONObject englishInfo = null;
				try {
					englishInfo = retArray.getJSONObject(0);
				} catch (JSONException e) {
					ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-parseEnglishCornerInfo()", e.getMessage());
					e.printStackTrace();
				}
            	entity = new ErrorRecordEntity();
            	entity.content = englishInfo.toString();
            }
    	}
    	return entity; 
    }

    private KaotiEntity parseKaotiEntity(int index, JSONObject retObj) {
        KaotiEntity entity = null;
        if (retObj == null) {
            entity = new KaotiEntity();
        } else {
            // A CuotiDetailEntity is filled field by field with mErrorType fixed to "1"; a null
            // retObj gives a bare KaotiEntity instead.
            CuotiDetailEntity cuotiEntity = new CuotiDetailEntity();
            // mNo is 1-based, so index 0 becomes number 1.
            cuotiEntity.mNo = index + 1;
            cuotiEntity.mId = retObj.getString("id");
            cuotiEntity.mErrorId = retObj.getString("err_id");
            cuotiEntity.mErrorType = "1";
            cuotiEntity.mCourse = retObj.getString("course");
            cuotiEntity.mCourseId = retObj.getIntValue("course_id");
            cuotiEntity.mTitle = retObj.getString("title");
            cuotiEntity.mBodyUrl = retObj.getString("img_url");
            cuotiEntity.mLocation = retObj.getString("area");
            cuotiEntity.mYear = retObj.getString("year");
            cuotiEntity.mTypeId = retObj.getIntValue("type_id");
            cuotiEntity.subQueNum = retObj.getIntValue("subQueNum");
            cuotiEntity.mProbability = (float)retObj.getDoubleValue("chance");
            cuotiEntity.mScore = retObj.getIntValue("score");
            cuotiEntity.mFollowCount = retObj.getIntValue("fav_num");
            String value = retObj.getString("fav");
            // fav "1" or "true" in any case marks the entry collected; "0", "false", other text or
            // a missing fav leave it uncollected.
            boolean favState = "1".equals(value) || "true".equalsIgnoreCase(value);
            cuotiEntity.mIsCollect = favState;
            cuotiEntity.mPV = retObj.getString("view");
            cuotiEntity.mDifficulty = retObj.getIntValue("difficulty");
            cuotiEntity.mBdjson = retObj.getString("bdjson");
            cuotiEntity.mRate = retObj.getIntValue("hit_rate");
            cuotiEntity.mUseful = retObj.getIntValue("useful");
            
            // fastjson's getDoubleValue gives 0 for a missing key, so only an explicit -1 triggers
            // the fallback. Difficulty 3 and an id hash with remainder 0 give 30/1.1 + cos(0)*10,
            // about 37.27, inside the clamps. The remainder can be negative, but cosine is even,
            // so -3 and 3 give the same term.
            float errorRate = (float)retObj.getDoubleValue("error_rate");
            int hashValue = cuotiEntity.mId.hashCode();
            if (errorRate == -1) {
                errorRate = Math.min(
                        Math.max(
                                MIN_ERROR_RATE,
                                (cuotiEntity.mDifficulty * 10) / 1.1f + (float)Math.cos(hashValue % 10)
                                        * 10), MAX_ERROR_RATE);
            }
            cuotiEntity.mErrorRate = errorRate;
            entity = cuotiEntity;
        }
        return entity;
    }
    
    final ArrayList<KaotiEntity> parseKaotiListPage(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                // Entries come from data.list; page is optional and without it numbering starts at
                // 1.
                JSONArray retArray = dataObject.getJSONArray("list");
                if (retArray == null) {
                    Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                } else {
                    int len = retArray.size();
                    int start = 0;
                    JSONObject pageObject = dataObject.getJSONObject("page");
                    if (pageObject != null) {
                        start = pageObject.getIntValue("start");
                    }
                    ret = new ArrayList<KaotiEntity>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject retObj = retArray.getJSONObject(i);
                        if (retObj != null) {
                            // Each entry is built by parseKaotiEntityLite with its absolute
                            // position, start + i.
                            KaotiEntity entity = parseKaotiEntityLite(i + start, retObj);
                            ret.add(entity);
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<KaotiEntity> parseKaotiRetList(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                // Same walk over data.ret and data.start as parseCodeEntity, but entries come from
                // parseKaotiEntityLite, so they are plain KaotiEntity objects without err_id.
                JSONArray retArray = dataObject.getJSONArray("ret");
                if (retArray == null) {
                    Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                } else {
                    int start = dataObject.getIntValue("start");
                    int len = retArray.size();
                    ret = new ArrayList<KaotiEntity>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject retObj = retArray.getJSONObject(i);
                        if (retObj != null) {
                            KaotiEntity entity = parseKaotiEntityLite(i + start, retObj);
                            ret.add(entity);
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<KaotiEntity> parseKaotiRetListAlt(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                // Same walk over data.ret, building NewWordEntity objects through
                // parseNewWordKaoti.
                JSONArray retArray = dataObject.getJSONArray("ret");
                if (retArray == null) {
                    Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                } else {
                    int start = dataObject.getIntValue("start");
                    int len = retArray.size();
                    ret = new ArrayList<KaotiEntity>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject retObj = retArray.getJSONObject(i);
                        if (retObj != null) {
                            KaotiEntity entity = parseNewWordKaoti(i + start, retObj);
                            ret.add(entity);
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<KaotiEntity> parseWordRetList(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonWordList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonWordList, dataObject is null, return null");
            } else {
                // Walks data.ret.list and numbers from data.ret.page.start, or from 0 when page is
                // absent.
                JSONObject retObject = dataObject.getJSONObject("ret");
                if (retObject == null) {
                    Logger2.debug(TAG, "parseJsonWordList, ret is null, return null");
                } else {
                    JSONArray listArray = retObject.getJSONArray("list");
                    if (listArray == null) {
                        Logger2.debug(TAG, "parseJsonWordList, listArray is null, return null");
                    } else {
                        int start = 0;
                        JSONObject pageObj = retObject.getJSONObject("page");
                        if (pageObj != null) {
                            start = pageObj.getIntValue("start");
                        }
                        int len = listArray.size();
                        ret = new ArrayList<KaotiEntity>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject retObj = listArray.getJSONObject(i);
                            if (retObj != null) {
                                // parseCuotiEntity fills each entry, so the list holds
                                // CuotiDetailEntity objects.
                                CuotiDetailEntity entity = parseCuotiEntity(start + i, retObj);
                                ret.add(entity);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<KaotiEntity> parseDataArrayList(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonWordList, json is null, return null");
        } else {
            // Here data itself is the array, and numbering starts at 1 whatever paging the request
            // used; entries come from parseKaotiEntityWithId.
            JSONArray dataJsonArray = json.getJSONArray("data");
            if (dataJsonArray == null) {
                Logger2.debug(TAG, "parseJsonWordList, dataObject is null, return null");
            } else {
                int len = dataJsonArray.size();
                ret = new ArrayList<KaotiEntity>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject retObj = dataJsonArray.getJSONObject(i);
                    if (retObj != null) {
                        KaotiEntity entity = parseKaotiEntityWithId(0 + i, retObj);
                        ret.add(entity);
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<KaotiEntity> parseQuestions(JSONObject json, boolean isCollect) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonWordList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonWordList, dataObject is null, return null");
            } else {
                // Same path as parseWordRetList, data.ret.list numbered from data.ret.page.start,
                // but entries are NewWordEntity objects.
                JSONObject retObject = dataObject.getJSONObject("ret");
                if (retObject == null) {
                    Logger2.debug(TAG, "parseJsonWordList, ret is null, return null");
                } else {
                    JSONArray listArray = retObject.getJSONArray("list");
                    if (listArray == null) {
                        Logger2.debug(TAG, "parseJsonWordList, listArray is null, return null");
                    } else {
                        int start = 0;
                        JSONObject pageObj = retObject.getJSONObject("page");
                        if (pageObj != null) {
                            start = pageObj.getIntValue("start");
                        }
                        
                        int len = listArray.size();
                        ret = new ArrayList<KaotiEntity>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject retObj = listArray.getJSONObject(i);
                            if (retObj != null) {
                                KaotiEntity entity = parseNewWordEntity(start + i, retObj);
                                // With isCollect true the flag is forced on after parseJSON,
                                // whatever parseJSON stored.
                                if (isCollect) {
                                    entity.mIsCollect = true;
                                }
                                ret.add(entity);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final int parseErrorCode(JSONObject json) {
        // -1 means the response, data or data.error is absent; an error object without code yields
        // 0 from getIntValue.
        int ret = -1;
        if (json != null) {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject != null) {
                JSONObject errorObject = dataObject.getJSONObject("error");
                if (errorObject != null) {
                    ret = errorObject.getIntValue("code");
                }
            }
        }
        return ret;
    }

    private CuotiDetailEntity parseCuotiDetailEntity(int index, JSONObject retObj) {
        CuotiDetailEntity entity = null;
        if (retObj == null) {
            entity = new CuotiDetailEntity();
        } else {
            entity = new CuotiDetailEntity();
            entity.mNo = index + 1;
            // parseJSON fills the entity first; view and the error rate are then read again from
            // retObj and replace mPV and mErrorRate. mId from parseJSON must not be null, since
            // hashCode is called on it.
            entity.parseJSON(retObj);

            entity.mPV = retObj.getString("view");
            
            float errorRate = (float)retObj.getDoubleValue("error_rate");
            int hashValue = entity.mId.hashCode();
            if (errorRate == -1) {
                errorRate = Math.min(Math.max(
                        MIN_ERROR_RATE, entity.mDifficulty * 10 / 1.1f + (float)Math.cos(hashValue % 10)
                                * 10), MAX_ERROR_RATE);
            }
            entity.mErrorRate = errorRate;
        }
        return entity;
    }
    
    private CuotiDetailEntity parseCuotiEntity(int index, JSONObject retObj) {
        CuotiDetailEntity entity = null;
        if (retObj == null) {
            entity = new CuotiDetailEntity();
        } else {
            entity = new CuotiDetailEntity();
            entity.mNo = index + 1;
            // Same steps as parseCuotiDetailEntity; parseWordRetList is the caller in this class.
            entity.parseJSON(retObj);
            entity.mPV = retObj.getString("view");
            
            float errorRate = (float)retObj.getDoubleValue("error_rate");
            int hashValue = entity.mId.hashCode();
            if (errorRate == -1) {
                errorRate = Math.min(Math.max(
                        MIN_ERROR_RATE, entity.mDifficulty * 10 / 1.1f + (float)Math.cos(hashValue % 10)
                                * 10), MAX_ERROR_RATE);
            }
            entity.mErrorRate = errorRate;
        }
        return entity;
    }

    /**
     * 解析新词库的条目内容
     */
    private NewWordEntity parseNewWordEntity(int index, JSONObject retObj) {
        NewWordEntity entity = null;
        if (retObj == null) {
            entity = new NewWordEntity();
        } else {
            entity = new NewWordEntity();
            entity.mNo = index + 1;
            // Numbering as in the other parsers, with every other field left to
            // NewWordEntity.parseJSON.
            entity.parseJSON(retObj);
        }
        return entity;
    }
    
    final ArrayList<KaotiEntity> parseQuestionList(JSONObject json) {
        ArrayList<KaotiEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, dataObject is null, return null");
            } else {
                JSONObject retObj = dataObject.getJSONObject("ret");
                if (retObj == null) {
                    Logger2.debug(TAG, "parseJsonKaotiList, ret is null, return null");
                } else {
                    // Entries come from data.ret.questions, yet the start for numbering is read
                    // from data.start, one level up.
                    JSONArray retArray = retObj.getJSONArray("questions");
                    if (retArray == null) {
                        Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
                    } else {
                        int start = dataObject.getIntValue("start");
                        int len = retArray.size();
                        ret = new ArrayList<KaotiEntity>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject retItemObj = retArray.getJSONObject(i);
                            if (retItemObj != null) {
                                KaotiEntity entity = parseKaotiEntityLite(start + i, retItemObj);
                                ret.add(entity);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    private KaotiEntity parseKaotiEntityWithId(int index, JSONObject retObj) {
        KaotiEntity entity = null;
        if (retObj == null) {
            entity = new KaotiEntity();
        } else {
            entity = new KaotiEntity();
            entity.mNo = index + 1;
            // Unlike parseKaotiEntityLite this also keeps qid as mqId and reads edition,
            // type_name, kp_info, test_type, word_name, quality, the region and province ids and
            // summary.
            entity.mId = retObj.getString("id");
            entity.mqId = retObj.getString("qid");

            entity.mBodyUrl = retObj.getString("img_url");
            entity.mCourse = retObj.getString("course");
            entity.mCourseId = retObj.getIntValue("course_id");
            entity.mTitle = retObj.getString("title");
            entity.mBodyUrl = retObj.getString("img_url");
            entity.mLocation = retObj.getString("area");
            entity.mYear = retObj.getString("year");
            entity.mProbability = (float)retObj.getDoubleValue("chance");
            entity.mScore = retObj.getIntValue("score");
            entity.mFollowCount = retObj.getIntValue("fav_num");
            
            entity.mEdition = retObj.getString("edition");
            entity.mTypeId = retObj.getIntValue("type_id");
            entity.mTypeName = retObj.getString("type_name");
            entity.subQueNum = retObj.getIntValue("subQueNum");
            entity.mDifficulty = retObj.getIntValue("difficulty");
            entity.mKpInfo = retObj.getString("kp_info");
            entity.mTestType = retObj.getIntValue("test_type");
            entity.mWordName = retObj.getString("word_name");
            entity.mQuality = retObj.getString("quality");
            entity.mRegionId = retObj.getIntValue("region_id");
            entity.mProvinceId = retObj.getIntValue("province_id");
            entity.mEpId = retObj.getIntValue("ep_id");
            entity.mEregionId = retObj.getIntValue("eregion_id");
            entity.mSummary = retObj.getString("summary");

            String value = retObj.getString("fav");
            boolean favState = "1".equals(value) || "true".equalsIgnoreCase(value);
            entity.mIsCollect = favState;
            entity.mPV = retObj.getString("view");
            entity.mDifficulty = retObj.getIntValue("difficulty");
            entity.mBdjson = retObj.getString("bdjson");
            entity.mRate = retObj.getIntValue("hit_rate");
            entity.mUseful = retObj.getIntValue("useful");

            float errorRate = (float)retObj.getDoubleValue("error_rate");
            int hashValue = entity.mId.hashCode();
            if (errorRate == -1) {
                errorRate = Math.min(Math.max(
                        MIN_ERROR_RATE, (entity.mDifficulty * 10) / 1.1f
                                + (float)Math.cos(hashValue % 10) * 10), MAX_ERROR_RATE);
            }
            entity.mErrorRate = errorRate;
        }
        return entity;
    }
    
    private KaotiEntity parseKaotiEntityLite(int index, JSONObject retObj) {
        KaotiEntity entity = null;
        if (retObj == null) {
            entity = new KaotiEntity();
        } else {
            entity = new KaotiEntity();
            entity.mNo = index + 1;
            entity.mId = retObj.getString("id");
            entity.mCourse = retObj.getString("course");
            // course_id is read as text and given to Integer.valueOf, so it must be present and
            // numeric: a missing course_id reaches Integer.valueOf as null and throws
            // NumberFormatException, which nothing here catches.
            entity.mCourseId = Integer.valueOf(retObj.getString("course_id"));
            entity.mTitle = retObj.getString("title");
            entity.mBodyUrl = retObj.getString("img_url");
            entity.mLocation = retObj.getString("area");
            entity.mYear = retObj.getString("year");
            entity.mProbability = (float)retObj.getDoubleValue("chance");
            entity.mScore = retObj.getIntValue("score");
            entity.mFollowCount = retObj.getIntValue("fav_num");
            entity.mTypeId = retObj.getIntValue("type_id");
            entity.subQueNum = retObj.getIntValue("subQueNum");
            String value = retObj.getString("fav");
            boolean favState = "1".equals(value) || "true".equalsIgnoreCase(value);
            entity.mIsCollect = favState;
            entity.mPV = retObj.getString("view");
            entity.mDifficulty = retObj.getIntValue("difficulty");
            entity.mBdjson = retObj.getString("bdjson");
            entity.mRate = retObj.getIntValue("hit_rate");
            entity.mUseful = retObj.getIntValue("useful");

            float errorRate = (float)retObj.getDoubleValue("error_rate");
            int hashValue = entity.mId.hashCode();
            if (errorRate == -1) {
                errorRate = Math.min(Math.max(
                        MIN_ERROR_RATE, (entity.mDifficulty * 10) / 1.1f
                                + (float)Math.cos(hashValue % 10) * 10), MAX_ERROR_RATE);
            }
            entity.mErrorRate = errorRate;
        }
        return entity;
    }
    
    private NewWordEntity parseNewWordKaoti(int index, JSONObject retObj) {
        NewWordEntity entity = null;
        if (retObj == null) {
            entity = new NewWordEntity();
        } else {
            entity = new NewWordEntity();
            entity.mNo = index + 1;
            // mId holds word_id and mqId holds id, so the error-rate hash below uses the word id.
            entity.mId = retObj.getString("word_id");
            entity.mqId = retObj.getString("id");
            entity.mCourse = retObj.getString("course");
            entity.mCourseId = retObj.getIntValue("course_id");
            entity.mTitle = retObj.getString("title");
            entity.mBodyUrl = retObj.getString("img_url");
            entity.mLocation = retObj.getString("area");
            entity.mYear = retObj.getString("year");
            entity.mProbability = (float)retObj.getDoubleValue("chance");
            entity.mTypeId = retObj.getIntValue("type_id");
            entity.mScore = retObj.getIntValue("score");
            entity.mFollowCount = retObj.getIntValue("fav_num");
            
            String value = retObj.getString("fav");
            boolean favState = "1".equals(value) || "true".equalsIgnoreCase(value);
            entity.mIsCollect = favState;
            entity.mPV = retObj.getString("view");
            entity.mDifficulty = retObj.getIntValue("difficulty");
            entity.mBdjson = retObj.getString("bdjson");
            entity.mRate = retObj.getIntValue("hit_rate");
            entity.mUseful = retObj.getIntValue("useful");
            
            entity.mWord = retObj.getString("word");
            entity.mName = retObj.getString("word_name");
            entity.mWordLevel = retObj.getString("word_level");
         
			// This fallback scales difficulty by 11/7 instead of 10/1.1: difficulty 3 and
			// remainder 0 give 33/7 + 10, about 14.71, while difficulty 0 and remainder 3 give
			// about -9.90 and are raised to 9.09.
			float errorRate = (float)retObj.getDoubleValue("error_rate");
            int hashValue = entity.mId.hashCode();
            if (errorRate == -1) {
                errorRate = Math.min(Math.max(
                        MIN_ERROR_RATE, (entity.mDifficulty * 11) / 7f + (float)Math.cos(hashValue % 10)* 10), MAX_ERROR_RATE);
            }
            entity.mErrorRate = errorRate;
        }
        return entity;
    }
    
    final int parseKaotiTotal(JSONObject json) {
        int ret = 0;
        if (json != null) {
            // Reads data.page.total, giving 0 when json, data or page is absent.
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseKaotiTotal, dataObject is null, return 0");
            } else {
                JSONObject pageObject = dataObject.getJSONObject("page");
                if (pageObject == null) {
                    Logger2.debug(TAG, "parseJsonCollectKaoti, pageObject is null, return null");
                } else {
                    ret = pageObject.getIntValue("total");
                }
            }
        }
        return ret;
    }
    
    final int parseQueTotal(JSONObject json) {
        int ret = 0;
        if (json != null) {
            // Reads data.que_total directly, giving 0 when json or data is absent.
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseKaotiTotal, dataObject is null, return 0");
            } else {
                ret = dataObject.getIntValue("que_total");
            }
        }
        return ret;
    }
    
    final int parseCollectTotal(JSONObject json) {
        int ret = 0;
        if (json != null) {
            // Reads data.ret.page.total; parseWordListTotal below reads the same path with the
            // same 0 default.
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonCollectKaoti, dataObject is null, return null");
            } else {
                JSONObject retObject = dataObject.getJSONObject("ret");
                if (retObject == null) {
                    Logger2.debug(TAG, "parseJsonCollectKaoti, retObject is null, return null");
                } else {
                    JSONObject pageObject = retObject.getJSONObject("page");
                    if (pageObject == null) {
                        Logger2.debug(TAG, "parseJsonCollectKaoti, pageObject is null, return null");
                    } else {
                        ret = pageObject.getIntValue("total");
                    }
                }
            }
        }
        return ret;
    }
    
    final int parseWordListTotal(JSONObject json) {
        int ret = 0;
        if (json != null) {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseWordListTotal, dataObject is null, return 0");
            } else {
                JSONObject retObject = dataObject.getJSONObject("ret");
                if (retObject == null) {
                    Logger2.debug(TAG, "parseWordListTotal, dataObject is null, return 0");
                } else {
                    JSONObject pageObject = retObject.getJSONObject("page");
                    if (pageObject == null) {
                        Logger2.debug(TAG, "parseJsonCollectKaoti, pageObject is null, return null");
                    } else {
                        ret = pageObject.getIntValue("total");
                    }
                }
            }
        }
        return ret;
    }
    // 题库收藏
    final KaotiPageList parseCollectKaotis(JSONObject json) {
        // A missing list or page returns null, not an empty page list. The page list takes total
        // and rn and fills its start from pn, while entry numbers count from page.start.
        KaotiPageList ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonCollectKaoti, json is null, return null");
        } else {
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.debug(TAG, "parseJsonCollectKaoti, dataObject is null, return null");
            } else {
                JSONObject retObject = dataObject.getJSONObject("ret");
                if (retObject == null) {
                    Logger2.debug(TAG, "parseJsonCollectKaoti, retObject is null, return null");
                } else {
                    JSONArray listArray = retObject.getJSONArray("list");
                    if (listArray == null) {
                        Logger2.debug(TAG, "parseJsonCollectKaoti, listArray is null, return null");
                    } else {
                        JSONObject pageObject = retObject.getJSONObject("page");
                        if (pageObject == null) {
                            Logger2.debug(TAG,
                                    "parseJsonCollectKaoti, pageObject is null, return null");
                        } else {
                            KaotiPageList kaotiPageList = new KaotiPageList();
                            kaotiPageList.total = pageObject.getIntValue("total");
                            kaotiPageList.start = pageObject.getIntValue("pn");
                            kaotiPageList.rn = pageObject.getIntValue("rn");
                            ret = kaotiPageList;
                            
                            int start = pageObject.getIntValue("start");
                            int len = listArray.size();
                            ArrayList<KaotiEntity> list = new ArrayList<KaotiEntity>(len);
                            for (int i = 0; i < len; i++) {
                                JSONObject retObj = listArray.getJSONObject(i);
                                if (retObj != null) {
                                    // Entries are built inline rather than through
                                    // parseKaotiEntityLite; the title is flattened from summary by
                                    // parseKaotiTitle and is null when summary is absent.
                                    KaotiEntity entity = new KaotiEntity();
                                    entity.mNo = start + i + 1;
                                    entity.mId = retObj.getString("id");
                                    entity.mCourse = retObj.getString("course");
                                    entity.mCourseId = retObj.getIntValue("course_id");
                                    entity.mTitle = parseKaotiTitle(retObj.getJSONArray("summary"));
                                    entity.mBodyUrl = retObj.getString("img_url");
                                    entity.mLocation = retObj.getString("area");
                                    entity.mYear = retObj.getString("year");
                                    // chance is read as a double here, as in the other parsers.
                                    entity.mProbability = (float)retObj.getDoubleValue("chance");
                                    entity.mScore = retObj.getIntValue("score");
                                    entity.mFollowCount = retObj.getIntValue("fav_num");
                                    entity.mDifficulty = retObj.getIntValue("difficulty");
                                    entity.subQueNum = retObj.getIntValue("subQueNum");
                                    // mIsCollect is set true for each entry in this list.
                                    entity.mIsCollect = true;
                                    // mDifficulty ends as 10 whatever difficulty held, so the
                                    // fallback below starts at 100/1.1, about 90.9; with the
                                    // cosine term within 10 either way it stays above 54.45 and
                                    // comes out as exactly 54.45.
                                    entity.mDifficulty = 10;
                                    entity.mTypeId = retObj.getIntValue("type_id");
                                    entity.mPV = retObj.getString("view");
                                    entity.mBdjson = retObj.getString("bdjson");

                                    float errorRate = (float)retObj.getDoubleValue("error_rate");
                                    int hashValue = entity.mId.hashCode();
                                    if (errorRate == -1) {
                                        errorRate = Math
                                                .min(Math
                                                        .max(MIN_ERROR_RATE,
                                                                entity.mDifficulty * 10 / 1.1f
                                                                        + (float)Math.cos(hashValue % 10)
                                                                        * 10), MAX_ERROR_RATE);
                                    }
                                    entity.mErrorRate = errorRate;
                                    list.add(entity);
                                }
                            }
                            kaotiPageList.entities = list;
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    public void loadKaotiInfo(String qid, IListLoadDataListener listener) {
        // Not signed; uses question2FullPath rather than the B path, and ListCallback receives the
        // response.
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "info");
        params.put("id", qid);
        params.put("bdjson", "1");
        String url = KaotiConstants.question2FullPath + params.toString();
        networkClient.get(TAG, false, url,
                new ListCallback(this, listener));
    }
    
    public void submitPaperAnswers(HashMap<Integer, KaotiAnswerEntity> datas, String course,
            String paperId, ResultCallback callback) {
    	StringBuffer all_qidsBuffer = new StringBuffer();
    	StringBuffer err_qidsBuffer = new StringBuffer();
    	StringBuffer dq_qidsBuffer = new StringBuffer();
        // Only keys 0 to size-1 are read and null entries are skipped. Qids a, b, c with statuses
        // right, unknown, wrong give all_qids a,b,c, err_qids c and dq_qids a,c.
        for (int i = 0; i < datas.size(); i++) {
            KaotiAnswerEntity entity = datas.get(i);
            if (entity != null) {
            	all_qidsBuffer.append(entity.qid);
            	// A wrong answer puts a question in both err_qids and dq_qids. A right one puts it
            	// only in dq_qids, and 0 (unknown) puts it in neither.
            	if(entity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_WRONG){
            		err_qidsBuffer.append(entity.qid);
					if (i != (datas.size() - 1)) {
						err_qidsBuffer.append(",");
					}
				}
            	if(entity.answerStatus != KaotiAnswerEntity.ANSWER_STATUS_UNKNOWN){
            		dq_qidsBuffer.append(entity.qid);
					if (i != (datas.size() - 1)) {
						dq_qidsBuffer.append(",");
					}
            	}
            	if(i != (datas.size() - 1)){
            		all_qidsBuffer.append(",");
            	}
            }
        }
        String all_qids = all_qidsBuffer.toString();
        String err_qids = err_qidsBuffer.toString();
        String dq_qids = dq_qidsBuffer.toString();
        
        RequestParams params = buildRequestParams(true, true);
        params.put("all_qids", all_qids);
        params.put("err_qids",err_qids);
        params.put("dq_qids", dq_qids);
        // dw_qids carries the same text as err_qids; KnowledgeListCallback also receives the
        // course.
        params.put("dw_qids", err_qids);
        params.put("paper_id", paperId);
        params.put("course_id", course);
        String url = KaotiConstants.getevaluationFullPath
                + params.toString();
        networkClient.get(TAG, false, url,
                new KnowledgeListCallback(this, callback, course));
    }
    
    public void loadKaotisByMap(HashMap<Integer, KaotiAnswerEntity> datas,
            IListLoadDataListener listener) {
        StringBuffer buffer = new StringBuffer();
        // Same key walk as submitPaperAnswers: qids at keys 0 to size-1 are joined with commas and
        // sent unsigned as id to the kp-by-qids path.
        for (int i = 0; i < datas.size(); i++) {
            KaotiAnswerEntity entity = datas.get(i);
            if (entity != null) {
                buffer.append(entity.qid);
                if (i != (datas.size() - 1)) {
                    buffer.append(",");
                }
            }
        }
        RequestParams params = buildRequestParams(true, true);
        params.put("id", buffer.toString());
        String url = KaotiConstants.getkpbyqidsFullPath
                + params.toString();
        networkClient.get(TAG, false, url,
                new KaotiListCallback2(this, listener));
    }
    
	public int getIsCorrect(KaotiAnswerEntity answer, int index) {
		// Returns -1 when the answer, its answerEntity or isCorrect is missing, or the index is
		// out of range. With retryCount 0 or less and a scalar isCorrect the scalar comes back;
		// otherwise isCorrect is read as an array and index picks the item, so [1,0] with index 1
		// gives 0. Index -1 gives -1 whenever isCorrect is an array, and exceptions are reported
		// and also give -1.
		int isCorrect = -1;
		if (answer != null && answer.answerEntity != null) {
			try {
				Object value = answer.answerEntity.get("isCorrect");
				if (value != null) {
					boolean isSingleIsCorrext = answer.retryCount <= 0
							&& !(value instanceof JSONArray);
					if (isSingleIsCorrext) {
						isCorrect = answer.answerEntity.getIntValue("isCorrect");
					} else {
						JSONArray results = answer.answerEntity.getJSONArray("isCorrect");
						if (results != null && results.size() != 0 && index <= (results.size() - 1)
								&& index >= 0) {
							isCorrect = results.getIntValue(index);
						}
					}
				}
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-getAnswerEntity()",
						e.getMessage());
				e.printStackTrace();
			}
		}
		return isCorrect;
	}
    
	/**
	 * Maps 1 to 1 and any other value, including the -1 from getIsCorrect, to 0.
	 */
	private int toCorrectFlag(int src) {
		if (src == 1) {// 仅值为1时视为答对
			return 1;
		}
		return 0;
	}
    /**
     * 提交答题结果，空条目会被跳过
     */
    public void submitAnswerSheet(HashMap<Integer, KaotiAnswerEntity> datas, String paperId,
            long usetime, String isrightcount, String type, IListLoadDataListener listener) {
    	// Builds {"answer":[...]} for the data query parameter and a separate detail object that
    	// is posted as the body field detail.
    	JSONObject bigParam = new JSONObject();
    	JSONObject dataParams = new JSONObject();
        JSONArray answerParams = new JSONArray();
		// Keys are read from 0 to size-1 as in submitPaperAnswers, so an entry stored under any
		// other key is not sent.
		for (int i = 0; i < datas.size(); i++) {
            KaotiAnswerEntity entity = datas.get(i);
            if (entity != null) {
            	// retryCount 0 or less adds one record with right, qid and paperid; retryCount n
            	// adds n records with subqid 1 to n, so retryCount 2 and isCorrect [1,0] give
            	// right 1 for subqid 1 and right 0 for subqid 2.
            	if(entity.retryCount <= 0){
            		JSONObject param = new JSONObject();
            		param.put("right", Integer.valueOf(toCorrectFlag(getIsCorrect(entity, -1))));
            		param.put("qid", entity.qid);
            		param.put("paperid", paperId);
            		answerParams.add(param);
            		// detail gets entries only when type is "1", keyed by 1-based position, so key
            		// 0 is written as "1" with its answerStatus; the sub-question loop writes that
            		// same key on each pass.
            		if (TextUtils.equals(type, "1")) {
                        // 试卷状态
                        dataParams.put("" + (i + 1), Integer.valueOf(entity.answerStatus));
                    }
            	}else{
            		for (int j = 0; j < entity.retryCount; j++) {
						JSONObject param = new JSONObject();
						param.put("right", 
								Integer.valueOf(toCorrectFlag(getIsCorrect(entity, j))));
						param.put("paperid", paperId);
						param.put("subqid", Integer.valueOf(j + 1));
						param.put("qid", entity.qid);
						answerParams.add(param);
						if (TextUtils.equals(type, "1")) {
                            // 试卷状态
                            dataParams.put("" + (i + 1), Integer.valueOf(entity.answerStatus));
                        }
					}
            	}
            }
        }
		bigParam.put("answer", answerParams);
		
        RequestParams params = buildRequestParams(true, true);
        // bigParam passes through encodeIfNeeded before it is added; isrightcount is sent as getkp
        // and type as ispaper.
        params.put("data", encodeIfNeeded(bigParam.toString(), true));
        params.put("stime", "" + usetime);
        params.put("getkp", isrightcount);
        params.put("ispaper", type);
        
        HashMap<String, String> postDatas = new HashMap<String, String>();
        postDatas.put("detail", dataParams.toString());
        String url = UrlConstants.USER_BEHAVIOR_SUBJECT_DETAIL2_URL + params.toString();
        // enqueuePost sends postDatas along with the URL, and KaotiListCallback2 receives the
        // response, as in loadKaotisByMap.
        networkClient.enqueuePost(TAG, false, postDatas, url,
				new KaotiListCallback2(this, listener));
	}
    
    final ArrayList<KnowledgePointEntity> parseKpointList(JSONObject json) {
        ArrayList<KnowledgePointEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            // data is an array of objects with name; a name already seen is dropped, so names A,
            // B, A give A, B in first-seen order, and a null name is kept once like any other
            // value.
            JSONArray retArray = json.getJSONArray("data");
            if (retArray == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
            } else {
                int len = retArray.size();
                ret = new ArrayList<KnowledgePointEntity>(len);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < len; i++) {
                    JSONObject retObj = retArray.getJSONObject(i);
                    if (retObj != null) {
                        KnowledgePointEntity entity = parseKpointName(retObj);
                        if (entity != null && !list.contains(entity.name)) {
                            list.add(entity.name);                            
                            ret.add(entity);
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    final ArrayList<KnowledgePointEntity> parseKpointListAlt(JSONObject json) {
        ArrayList<KnowledgePointEntity> ret = null;
        if (json == null) {
            Logger2.debug(TAG, "parseJsonKaotiList, json is null, return null");
        } else {
            // Same de-duplication by name, with entries from parseKpointDetail that also carry
            // kp_id, the levels and question ids.
            JSONArray retArray = json.getJSONArray("data");
            if (retArray == null) {
                Logger2.debug(TAG, "parseJsonKaotiList, retArray is null, return null");
            } else {
                int len = retArray.size();
                ret = new ArrayList<KnowledgePointEntity>(len);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < len; i++) {
                    JSONObject retObj = retArray.getJSONObject(i);
                    if(retObj != null) {
                        KnowledgePointEntity entity = parseKpointDetail(retObj);
                        if (entity != null && !list.contains(entity.name)) {
                            list.add(entity.name);
                            ret.add(entity);
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    private KnowledgePointEntity parseKpointName(JSONObject retObj) {
        // Only name is filled; a null object gives null.
        KnowledgePointEntity entity = null;
        if (retObj != null) {
            entity = new KnowledgePointEntity();
            entity.name = retObj.getString("name");
        }
        return entity;
    }

    private KnowledgePointEntity parseKpointDetail(JSONObject retObj){
    	KnowledgePointEntity entity = null;
    	if (retObj != null) {
            entity = new KnowledgePointEntity();
            entity.name = retObj.getString("name");
            entity.kpId = retObj.getString("kp_id");
            entity.level = retObj.getString("level");
            entity.levelAdd = retObj.getString("leveladd");
            //解析题目id列表
            entity.qidList = new ArrayList<String>();
            JSONArray qidsArray = retObj.getJSONArray("qid");
            if(qidsArray != null && qidsArray.size() > 0) {
                for(int i = 0; i < qidsArray.size(); i++) {
                    String qid = qidsArray.getString(i);
                    if(!TextUtils.isEmpty(qid)) {
                        entity.qidList.add(qid);
                    }
                }
            }
    	}
    	return entity;
    }
    
    final KnowledgePointEntity parseKpName(JSONObject retObj) {
        // Reads kp_name, not the name key that parseKpointName reads.
        KnowledgePointEntity entity = null;
        if (retObj != null) {
            entity = new KnowledgePointEntity();
            entity.name = retObj.getString("kp_name");
        }
        return entity;
    }
    
    final CourseEntity parseAidEntity(JSONObject retObj) {
        // aid goes to id, aname to name and count to count, with count 0 when absent.
        CourseEntity entity = null;
        if (retObj != null) {
            entity = new CourseEntity();
            entity.id = retObj.getString("aid");
            entity.name = retObj.getString("aname");
            entity.count = retObj.getIntValue("count");
        }
        return entity;
    }
    
    final WrongTypeEntity parseChapterEntity(JSONObject retObj) {
        // chapter_title goes to id, difficulty to count and page to remark, as the fields stand.
        WrongTypeEntity entity = null;
        if (retObj != null) {
            entity = new WrongTypeEntity();
            entity.id = retObj.getString("chapter_title");
            entity.count = retObj.getIntValue("difficulty");
            entity.remark = retObj.getString("page");
        }
        return entity;
    }
    
    public void requestListWithTotal(String kpId, int type, int start, int rn,
            IListLoadDataListener listener) {
        // Sends exactly what loadPointKaoti sends: the kpointselect URL with type as difficulty,
        // and type code 0.
        String url = buildKpointSelectUrl(kpId, type, start, rn);
        requestList(0, url, listener);
    }
}
