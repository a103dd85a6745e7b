/*
 * Builds the personal-asset requests and sends each one through a single NetworkDao, paired with a
 * callback class that reads data.error.code and reports to the caller's ResultCallback. Sign-in,
 * sharing, note exchange and high-frequency-word exchange reply with a bill_id. Their callbacks
 * call startCheckBill, which has checkBill query the bill on a Handler with growing delays until a
 * status other than 1001 arrives or three attempts are used. The client and handler fields are
 * shared by every request and by BillCheckTask. parseMyInfo2 and parseErrorCode2 are the parsers
 * shared by the callbacks.
 */
package com.baidu.k12edu.personal.asset;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.StringUtil;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class PersonalAssetsHelper extends CommonParams {
    /**
     * Passed as the tag of every request made here except collectWordKaoti, which passes the item
     * id instead.
     */
    private static final String TAG = "PersonalAssetsHelper";

    /**
     * 积分相关接口请求确认是否成功的重试时间间隔（时间单位为毫秒）
     */
    private static final int[] RETRY_DELAYS = {1000, 3000, 6000};

    /**
     * Package-private so that BillCheckTask sends bill queries through the same client as the
     * original request.
     */
    NetworkDao client = new NetworkDao();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper.
     * Delayed bill checks therefore run on that thread, and constructing the helper on a thread
     * without a Looper throws RuntimeException.
     */
    private Handler handler = new Handler();

    /**
     * Without a callback nothing is sent. GetMyInfoCallback parses the reply with parseMyInfo2
     * and, if the client reports failure, uses the cached body instead.
     */
    public void getMyInfo(final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "getMyInfo");
        String url = UrlConstants.MY_SECONDARY_URL +
                params.toString();
        client.request(TAG, false, url,
                new GetMyInfoCallback(this, callback));
    }

    /**
     * 个人资产信息转Bean
     *
     * @param data
     * @return
     */
    PersonalAssets parseMyInfo2(JSONObject data) {
        // Stays null unless data, data.ret and data.ret.base_info are all present. It is assigned
        // only after every section has been read, so an exception midway returns null rather than
        // a half-filled object.
        PersonalAssets ret = null;
        JSONObject dataInfo;
        JSONObject retInfo;
        JSONObject baseInfo;
        JSONObject wealthInfo;
        JSONObject headInfo;
        JSONObject noteInfo;
        JSONObject wordInfo;
        JSONObject collectQueInfo;
        JSONObject queInfo;
        JSONObject userInfo;
        JSONObject vipInfo;

        try {
            dataInfo = data.getJSONObject(ResponseKeys.DATA_KEY);
            if (dataInfo != null) {
                retInfo = dataInfo.getJSONObject(ResponseKeys.RET_KEY);
                if (retInfo != null) {
                    baseInfo = retInfo.getJSONObject(ResponseKeys.BASE_INFO_KEY);
                    if (baseInfo != null) {
                        PersonalAssets info = new PersonalAssets();
                        wealthInfo = baseInfo.getJSONObject(ResponseKeys.WEALTH_KEY);
                        // Each section is optional. A missing section leaves the matching fields
                        // of the new PersonalAssets as constructed, while a missing key inside a
                        // present section reads as 0 or false through getIntValue and
                        // getBooleanValue.
                        if (wealthInfo != null) {
                            info.assets.totalWealth = wealthInfo.getIntValue(ResponseKeys.TOTAL_WEALTH_KEY);
                            info.assets.signWealth = wealthInfo.getIntValue(ResponseKeys.SIGN_WEALTH_KEY);
                            info.assets.signChip = wealthInfo.getIntValue(ResponseKeys.SIGN_CHIP_KEY);
                            info.assets.hasSign = wealthInfo.getBooleanValue(ResponseKeys.HAS_SIGN_KEY);
                            info.assets.neverSign = wealthInfo.getBooleanValue(ResponseKeys.NEVER_SIGN_KEY);
                            info.assets.hasShare = wealthInfo.getBooleanValue(ResponseKeys.HAS_SHARE_KEY);
                            info.assets.shareWealth = wealthInfo.getIntValue(ResponseKeys.SHARE_WEALTH_KEY);
                            info.assets.hasHfWord = wealthInfo.getBooleanValue(ResponseKeys.HAS_HFWORD_KEY);
                            info.assets.hfWordWealth = wealthInfo.getIntValue(ResponseKeys.HF_WORD_WEALTH_KEY);
                            info.assets.collectHeadWealth = wealthInfo.getIntValue(ResponseKeys.COLLECT_HEAD_WEALTH_KEY);
                        }
                        headInfo = baseInfo.getJSONObject(ResponseKeys.HEAD_KEY);
                        if (headInfo != null) {
                            info.status.ownNum = headInfo.getIntValue(ResponseKeys.OWN_NUM_KEY);
                            info.status.hasCollect = headInfo.getBooleanValue(ResponseKeys.HAS_COLLECT_KEY);
                        }
                        noteInfo = baseInfo.getJSONObject(ResponseKeys.NOTE_KEY);
                        if (noteInfo != null) {
                            info.counts.noteNum = noteInfo.getIntValue(ResponseKeys.NOTE_NUM_KEY);
                        }
                        wordInfo = baseInfo.getJSONObject(ResponseKeys.WORD_KEY);
                        if (wordInfo != null) {
                            info.values.wordNum = wordInfo.getIntValue(ResponseKeys.WORD_NUM_KEY);
                        }
                        collectQueInfo = baseInfo.getJSONObject(ResponseKeys.COLLECT_QUE_KEY);
                        if (collectQueInfo != null) {
                            info.score.queNum = collectQueInfo.getIntValue(ResponseKeys.QUE_NUM_KEY);
                        }

                        vipInfo = baseInfo.getJSONObject(ResponseKeys.VIP_KEY);
                        if (vipInfo != null) {
                            info.flag.isVip = vipInfo.getBooleanValue(ResponseKeys.IS_VIP_KEY);
                        }
                        userInfo = baseInfo.getJSONObject(ResponseKeys.USER_INFO_KEY);
                        if (userInfo != null) {
                            // Only wl is guarded by containsKey, so an absent wl keeps its value
                            // from construction instead of becoming 0.
                            if (userInfo.containsKey("wl")) {
                                info.level.wl = userInfo.getIntValue("wl");
                            }

                            info.level.gkYear = userInfo.getIntValue(ResponseKeys.GKYEAR_KEY);
                            info.level.learnDay = userInfo.getIntValue(ResponseKeys.LEARNDAY_KEY);
                            info.level.provinceId = userInfo.getIntValue(ResponseKeys.PROVINCE_ID_KEY);
                        }
                        queInfo = baseInfo.getJSONObject(ResponseKeys.QUESTION_KEY);
                        if (queInfo != null) {
                            // question_num is read as a string, and getString gives null when it
                            // is missing.
                            info.mode.questionNum = queInfo.getString(ResponseKeys.QUESTION_NUM_KEY);
                        }
                        ret = info;
                    }
                }
            }
        } catch (Exception e) {
            // The whole input body is attached to the report, and the method still returns null.
            ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-parseMyInfo()", e.getMessage(),
                    data.toString());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * SignInCallback answers at once on a non-zero code. Otherwise it turns the bill_id into a
     * bill check, and the caller hears the result only when polling ends.
     */
    public void signIn(final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "sign");
        String url = UrlConstants.WEALTH_URL + params.toString();
        client.request(TAG, false, url,
                new SignInCallback(this, callback));
    }

    /**
     * No bill check follows here; CollectHeadCallback answers from the error code alone.
     */
    public void collectHead(final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "collectHead");
        String url = UrlConstants.WEALTH_URL +
                params.toString();
        client.request(TAG, false, url,
                new CollectHeadCallback(this, callback));
    }

    public void exchangeNote(String noteId, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        // An empty note id is rejected with code 2 within this call, before any request is made.
        // The same check guards reduceNote, sendNoteToEmail and exchangeSinglePaperNote.
        if (TextUtils.isEmpty(noteId)) {
            callback.onFail(2, null);
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "exchangeNote");
        params.put("nid", noteId);
        String url = UrlConstants.WEALTH_URL + params.toString();
        client.request(TAG, false, url,
                new ExchangeNoteCallback(this, callback));
    }

    /**
     * 笔记兑换的扣减请求（邮箱接口）
     *
     * @param noteId
     * @param callback
     */
    public void reduceNote(String noteId, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(noteId)) {
            callback.onFail(2, null);
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "reduce");
        params.put("nid", noteId);
        String url = UrlConstants.CHAMNOTE_EMAIL_URL + params.toString();
        client.request(TAG, false, url,
                new ExchangeNoteForEmailCallback(this, callback));
    }

    /**
     * 将笔记发送到指定邮箱
     *
     * @param noteId
     * @param email
     * @param callback
     */
    public void sendNoteToEmail(String noteId, String email, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(noteId)) {
            callback.onFail(2, null);
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "sendEmail");
        params.put("nid", noteId);
        // The email is also handed to SendNoteToEmailCallback, besides being sent as a parameter.
        params.put("email", email);
        String url = UrlConstants.CHAMNOTE_EMAIL_URL + params.toString();
        client.request(TAG, false, url,
                new SendNoteToEmailCallback(this, callback, email));
    }

    public void exchangeHead(final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "exchangeHead");
        String url = UrlConstants.WEALTH_URL + params.toString();
        client.request(TAG, false, url,
                new ExchangeHeadCallback(this, callback));
    }

    /**
     * 单张的笔记兑换接口
     *
     * @param noteId
     * @param email
     * @param callback
     */
    public void exchangeSinglePaperNote(String noteId, String email, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(noteId)) {
            callback.onFail(2, null);
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "exchangeSinglePaperNote");
        params.put("set_noteid", noteId);
        // The email goes through StringUtil.toParamValue before being added, as in exchangeGift.
        params.put("set_email", StringUtil.toParamValue(email));
        String url = UrlConstants.WEALTH_URL + params.toString();
        client.request(TAG, false, url,
                new ExchangeOneNoteGiftCallback(this, callback));
    }

    public void exchangeGift(String email, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        RequestParams params = buildRequestParams(true, true);
        params.put("action", "exchangeGift");
        // No check is made on email here; whatever is passed in goes straight to
        // StringUtil.toParamValue.
        params.put("set_email", StringUtil.toParamValue(email));
        String url = UrlConstants.WEALTH_URL + params.toString();
        client.request(TAG, false, url,
                new ExchangeGiftCallback(this, callback));
    }

    /**
     * Every bill check starts at attempt 1, so the first query runs 1000 ms after this call.
     */
    final void startCheckBill(String billId, final ResultCallback callback) {
        checkBill(billId, 1, callback);
    }

    void checkBill(String billId, final int retryCount, final ResultCallback callback) {
        // Only attempts from 1 to RETRY_DELAYS.length, currently 3, are scheduled. Any other count
        // fails at once with -1000 and nothing is sent.
        if (retryCount >= 1 && retryCount <= RETRY_DELAYS.length) {
            RequestParams params = buildRequestParams(true, true);
            params.put("action", "checkBill");
            // The request parameter uses the same bill_id name as the response field it came from.
            params.put(ResponseKeys.BILL_ID_KEY, billId);
            String url = UrlConstants.WEALTH_URL + params.toString();
            // Attempt n waits RETRY_DELAYS[n - 1]. With delays of 1000, 3000 and 6000 ms, a bill
            // that keeps answering 1001 is queried at about 1, 4 and 10 seconds. BillCheckCallback
            // then asks for attempt 4, which fails in the else branch.
            handler.postDelayed(new BillCheckTask(this, url, callback, retryCount, billId), RETRY_DELAYS[retryCount - 1]);
        } else {
            callback.onFail(-1000, null);
        }
    }

    /**
     * 收藏相关操作
     *
     * @param id
     * @param favType
     * @param opType
     * @param callback
     */
    public void collectWordKaoti(String id, String favType, String opType, final ResultCallback callback) {
        // No null check on callback happens here; CollectWordKaotiCallback drops the result when
        // callback is null.
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "do");
        params.put("id", id);
        params.put("fav_type", favType);
        params.put("op_type", opType);
        String url = UrlConstants.FAV_URL + params.toString();
        // The item id takes the place where the other requests pass TAG.
        client.request(id, false, url, (String) null, new CollectWordKaotiCallback(this, callback));
    }

    public void exchangeHighFreqWord(final ResultCallback callback) {
        final RequestParams params = buildRequestParams(true, true);
        params.put("action", "exchangeHighFreqWord");
        String url = UrlConstants.WEALTH_URL + params.toString();
        // The URL is handed to the callback so that exception reports include the request.
        client.request(TAG, false, url,
                new ExchangeHighFreqWordCallback(this, callback, url));
    }

    public void shareForWealth(final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "shareForWealth");
        String url = UrlConstants.WEALTH_URL + params.toString();
        // As with signIn, a bill_id in the reply leads to bill polling through
        // ShareForWealthCallback.
        client.request(TAG, false, url,
                new ShareForWealthCallback(this, callback));
    }

    static int parseErrorCode2(JSONObject obj) {
        // -1 means the body, data or error object was absent, or reading the code threw.
        // CollectWordKaotiCallback and GetMyInfoCallback treat any non-zero result as failure.
        int ret = -1;
        if (obj == null) {
            return ret;
        }
        JSONObject data;
        JSONObject errObj;
        try {
            // The instanceof test makes a data value that is not an object yield -1 instead of
            // being passed to getJSONObject.
            data = obj.get(ResponseKeys.DATA_KEY) instanceof JSONObject ?
                    (JSONObject) obj.get(ResponseKeys.DATA_KEY) : null;
            if (data == null) {
                return ret;
            }
            errObj = data.getJSONObject(ResponseKeys.ERROR_KEY);
            if (errObj == null) {
                return ret;
            }
            // getIntValue gives 0 when error has no code, so such a body counts as success.
            ret = errObj.getIntValue(ResponseKeys.CODE_KEY);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-parseErrorCode()", e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }
}
