package com.baidu.k12edu.page.kaoti.manager;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * KaotiDetailManager's favourite and error-book requests, as the question screens send them,
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailManagerTest {

    private ApiStandIn server;
    private String uid;
    private final KaotiDetailManager manager = new KaotiDetailManager();

    @Before
    public void signIn() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小红").uid;
    }

    @After
    public void stop() {
        server.stop();
    }

    private static class Result implements ResultCallback {
        Integer code;

        @Override
        public void onSuccess(int code, Object data) {
            this.code = 0;
        }

        @Override
        public void onFail(int code, Object data) {
            this.code = code;
        }
    }

    private static class Page implements IListLoadDataListener<KaotiEntity> {
        List<KaotiEntity> list;
        Integer error;

        @Override
        public void onDataLoaded(List<KaotiEntity> dataArray, int total, Object extra) {
            list = dataArray;
        }

        @Override
        public void onLoadFailed(int error) {
            this.error = error;
        }
    }

    private Integer collect(String qid, String op) throws Exception {
        final Result result = new Result();
        // KaotiDetailBaseFragment's collect button: op "0" collects, "1" (already collected) uncollects.
        manager.uploadAnswerResult("0", qid, op, result);
        waitOnClockFor(() -> result.code != null);
        return result.code;
    }

    @Test
    public void aCollectedQuestionIsListedUntilUncollected() throws Exception {
        assertEquals(0, (int) collect("q102", "0"));
        final Page page = new Page();
        manager.requestCollects(0, 0, 10, "16", 0, page);
        waitOnClockFor(() -> page.list != null || page.error != null);
        assertNotNull(page.list);
        assertEquals(1, page.list.size());
        assertEquals("q102", page.list.get(0).mId);
        assertEquals("函数y=x²在x=1处的导数是", page.list.get(0).mTitle);

        assertEquals(0, (int) collect("q102", "1"));
        final Page after = new Page();
        manager.requestCollects(0, 0, 10, "16", 0, after);
        waitOnClockFor(() -> after.list != null || after.error != null);
        assertNotNull(after.error);
    }

    @Test
    public void aWrongAnswerReachesTheErrorBookUnderItsQid() throws Exception {
        // KaotiCollectFragment and KaotiDetailCuoti2Fragment set only qid, not subject.
        KaotiAnswerEntity answer = new KaotiAnswerEntity();
        answer.qid = "q103";
        answer.courseId = 16;
        answer.answerAbc = "B";
        final Result result = new Result();
        manager.importErrorQuestions(Arrays.asList(answer), result);
        waitOnClockFor(() -> result.code != null);
        assertEquals(0, (int) result.code);
        JSONObject kaoti = server.store("kaoti");
        synchronized (kaoti) {
            JSONArray errors = kaoti.getJSONObject("errors").getJSONArray(uid);
            assertEquals(1, errors.size());
            assertEquals("q103", errors.getJSONObject(0).getString("id"));
            assertEquals("B", errors.getJSONObject(0).getString("err_answer"));
        }
    }
}
