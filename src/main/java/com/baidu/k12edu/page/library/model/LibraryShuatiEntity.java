/*
 * Holds the parsed content of the question-library screen for one province or wl selection and
 * turns server JSON into it. parseKaotiJson walks data.ret, copies the info fields and fills the
 * fallible, zhenti and paper lists through their helper parsers. parseExamJson fills examList from
 * data.ret, and each exam course is matched against locally recorded learning items to get a
 * practiced count. The helpers skip null array elements and return an empty list for a null array,
 * so they never hand back a null list.
 */
package com.baidu.k12edu.page.library.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.main.paper.newpaper.model.PaperHitRate;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnDataManager;
import com.baidu.k12edu.page.kaoti.manager.RecordLearnItem;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LibraryShuatiEntity {
    private final static String LOG_TAG = "LibraryShuatiEntity";
    
    /**
     * These lists are public and are reassigned rather than mutated in place by the parsers and by
     * clear, so a reference taken earlier keeps the old list.
     */
    public ArrayList<ZhentiEntity> zhentiList = new ArrayList<ZhentiEntity>();
    public ArrayList<FallibleCourse> fallibleList = new ArrayList<FallibleCourse>();
    public ArrayList<PaperHitRate> paperList = new ArrayList<PaperHitRate>();

    /**
     * Filled only by parseExamJson, while the other three lists come from parseKaotiJson.
     */
    public ArrayList<ExamCourse> examList = new ArrayList<ExamCourse>();

    /**
     * Filled from the info object of a paperall response; a missing integer key reads as 0 through
     * getIntValue.
     */
    public String province = "";
    public int provinceId;
    public int wenliType;
    public int isProvince;

    /**
     * Only the four lists are replaced; province, provinceId, wenliType and isProvince keep their
     * values.
     */
    public void clear() {
        zhentiList = new ArrayList<ZhentiEntity>();
        fallibleList = new ArrayList<FallibleCourse>();
        paperList = new ArrayList<PaperHitRate>();
        examList = new ArrayList<ExamCourse>();
    }

    /* 如果解析OK, 返回true*/
    public boolean parseKaotiJson(JSONObject jsonObject){
        // The do/while(false) lets each failed check break to the single false return at the end.
        do{
            if(jsonObject == null || jsonObject.size() <= 0){
                break;
            }

            // The expected shape is data.ret with info and list inside. A missing data or ret
            // object stops parsing with false before any field has changed.
            JSONObject tempObject = jsonObject.getJSONObject("data");
            if (tempObject == null) {
                Logger2.log(LOG_TAG, "parseJsonCollectKaoti, dataObject is null, return null");
                break;
            }

            tempObject = tempObject.getJSONObject("ret");
            if (tempObject == null) {
                Logger2.log(LOG_TAG, "parseJsonCollectKaoti, retObject is null, return null");
                break;
            }

            // info is optional: without it the province fields keep their previous values and
            // parsing continues.
            JSONObject infoObject = tempObject.getJSONObject("info");
            if(infoObject != null){
                province = infoObject.getString("province");
                provinceId = infoObject.getIntValue("province_id");
                wenliType = infoObject.getIntValue("wl");
                isProvince = infoObject.getIntValue("is_prov");
            }

            JSONObject listObject = tempObject.getJSONObject("list");
            if (listObject == null) {
                Logger2.log(LOG_TAG, "parseJsonCollectKaoti, listArray is null, return null");
                break;
            }

            // All three arrays are required and are checked in the order yicuo, zhenti, yuce. Each
            // list is assigned as soon as its array parses, so a missing later array returns false
            // after earlier lists were already replaced. For example, a response with yicuo but no
            // zhenti updates fallibleList and still returns false.
            JSONArray courseInfo = listObject.getJSONArray("yicuo");
            if(courseInfo == null || courseInfo.size() <= 0){
                break;
            }

            fallibleList = parseFallibleList(courseInfo);

            courseInfo = listObject.getJSONArray("zhenti");
            if(courseInfo == null || courseInfo.size() <= 0){
                break;
            }
            zhentiList = parseZhentiList(courseInfo);

            courseInfo = listObject.getJSONArray("yuce");
            if(courseInfo == null || courseInfo.size() <= 0){
                break;
            }
            paperList = parsePaperList(courseInfo);

            return true;

        }while(false);

        return false;
    }

    /* 如果解析OK, 返回true*/
    public boolean parseExamJson(JSONObject jsonObject){
        do{
            if(jsonObject == null || jsonObject.size() <= 0){
                break;
            }
            
            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject == null) {
                Logger2.log(LOG_TAG, "parseJsonCollectKaoti, dataObject is null, return null");
                break;
            }

            JSONArray courseInfo = null;
            // A break inside the try still leaves the do/while, so an empty or missing "ret"
            // returns false. The catch handles exceptions from reading "ret". parseExamList
            // handles its own exceptions.
            try{
                courseInfo = jsonObject.getJSONArray("ret");
                if(courseInfo == null || courseInfo.size() <= 0){
                    break;
                }
                // Because parseExamList catches its own errors and returns what it built, a
                // failure partway through the array still yields true with a shorter list.
                examList = parseExamList(courseInfo);
            }catch(Exception e){
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "LibraryShuatiEntity-parseJSONExamList()", e.getMessage());
                e.printStackTrace();
                break;
            }

            return true;
        } while (false);

        return false;
    }

    /**
     * Builds one ExamCourse per non-null element of ret, reading course id, name and total. The
     * recorded learning items are loaded once before the loop and shared by every course's count
     * lookup. The try wraps the whole loop, so an exception ends it early, but the courses already
     * added are still returned.
     */
    private ArrayList<ExamCourse> parseExamList(JSONArray jsonArray){
        ArrayList<ExamCourse> examList = new ArrayList<ExamCourse>();
        try{
            if (jsonArray == null) {
                Logger2.log(LOG_TAG, "parseExamList, ret is null, return null");
                return examList;
            }
    
            RecordLearnDataManager manager = new RecordLearnDataManager();
            List<RecordLearnItem> dataList = manager.getRecordLearnDataList();
            int count = jsonArray.size();
            ExamCourse reviewCourse;
            JSONObject tempObject;
            for(int i = 0; i < count; i++) {
                tempObject = jsonArray.getJSONObject(i);
                if (tempObject == null) {
                    continue;
                }
    
                reviewCourse = new ExamCourse();
                reviewCourse.courseId = tempObject.getString("course_id");
                reviewCourse.courseName = tempObject.getString("course_name");
                reviewCourse.totalCount = tempObject.getIntValue("ctotal");
                // With no recorded items the course keeps matchedCount at its default.
                if(dataList != null && dataList.size() > 0){
                    attachCourseCount(reviewCourse, dataList);
                }
                examList.add(reviewCourse);
            }
    
        }catch(Exception e){
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "LibraryShuatiEntity-parseExamList()", e.getMessage());
            e.printStackTrace();
        }
        return examList;
    }

    /**
     * Maps a known course name to a classify name and a subject name, then builds the lookup key
     * by concatenating them with the GAO3 grade name, in that order. For example, 物理 gives LIKE's
     * name, then PHYSICS's name, then GAO3's name. The count found for that key is stored in
     * matchedCount.
     */
    private void attachCourseCount(ExamCourse course, List<RecordLearnItem> dataList) {
        String classifyName = null;
        String subjectName = null;

        if ("理科数学".equals(course.courseName)) {
            classifyName = ClassifyType.LIKE.getName();
            subjectName = SubjectType.MATHEMATICS.getName();
        } else if ("文科数学".equals(course.courseName)) {
            classifyName = ClassifyType.WENKE.getName();
            subjectName = SubjectType.MATHEMATICS.getName();
        } else if ("物理".equals(course.courseName)) {
            classifyName = ClassifyType.LIKE.getName();
            subjectName = SubjectType.PHYSICS.getName();
        } else if ("化学".equals(course.courseName)) {
            classifyName = ClassifyType.LIKE.getName();
            subjectName = SubjectType.CHEMISTRY.getName();
        } else if ("生物".equals(course.courseName)) {
            classifyName = ClassifyType.LIKE.getName();
            subjectName = SubjectType.BIOLOGY.getName();
        } else if ("英语".equals(course.courseName)) {
            classifyName = ClassifyType.WENKE.getName();
            subjectName = SubjectType.ENGLISH.getName();
        } else if ("语文".equals(course.courseName)) {
            classifyName = ClassifyType.WENKE.getName();
            subjectName = SubjectType.CHINESE.getName();
        } else if ("政治".equals(course.courseName)) {
            classifyName = ClassifyType.WENKE.getName();
            subjectName = SubjectType.POLITICS.getName();
        } else if ("历史".equals(course.courseName)) {
            classifyName = ClassifyType.WENKE.getName();
            subjectName = SubjectType.HISTORY.getName();
        } else if ("地理".equals(course.courseName)) {
            classifyName = ClassifyType.WENKE.getName();
            subjectName = SubjectType.GEOGRAPHY.getName();
        }
        // no key for unknown course names, so their count stays 0
        String key = null;
        // classifyName is non-null exactly when a known course name matched, and subjectName has
        // then been set as well.
        if (classifyName != null) {
            String gradeName = GradeType.GAO3.getName();
            key = classifyName + subjectName + gradeName;
        }
        course.matchedCount = findCourseCount(key, dataList);
    }

    /**
     * A linear scan that returns the count of the first item whose key equals the given one; a
     * null or empty key, or no match, gives 0.
     */
    private int findCourseCount(String key, List<RecordLearnItem> dataList) {
        if (!TextUtils.isEmpty(key)) {
            for (RecordLearnItem item : dataList) {
                if (key.equals(item.getKey())) {
                    return item.count;
                }
            }
        }
        return 0;
    }

    /**
     * Public parser for yuce elements: each non-null element becomes a PaperHitRate, with region,
     * region id, course and course id copied as read.
     */
    public ArrayList<PaperHitRate> parsePaperList(JSONArray jsonArray){
        ArrayList<PaperHitRate> paperList = new ArrayList<PaperHitRate>();
        if (jsonArray == null) {
            Logger2.log(LOG_TAG, "parsePaperList, courseInfo is null, return null");
            return paperList;
        }

        int count = jsonArray.size();
        PaperHitRate paperHitRate;
        JSONObject tempObject;
        for(int i = 0; i < count; i++){
            tempObject = jsonArray.getJSONObject(i);
            if(tempObject == null){
                continue;
            }

            paperHitRate = new PaperHitRate();
            paperHitRate.region = tempObject.getString("eregion");
            paperHitRate.regionId = tempObject.getIntValue("eregion_id");
            paperHitRate.course = tempObject.getString("course");
            paperHitRate.courseId = tempObject.getString("course_id");

            // getDoubleValue gives 0 for a missing key, so a missing hit rate and an explicit zero
            // both take the fallback.
            float rate = (float)tempObject.getDoubleValue("hit_rate");
            // missing hit rate falls back to 97
            if(rate == 0){
                rate = 97.0f;
            }
            paperHitRate.hitRate = rate;
            paperList.add(paperHitRate);
        }

        return paperList;
    }

    /**
     * Builds one ZhentiEntity per non-null element, copying region name, course name, url, paper
     * id and paper total.
     */
    private ArrayList<ZhentiEntity> parseZhentiList(JSONArray jsonArray){
        ArrayList<ZhentiEntity> zhentiList = new ArrayList<ZhentiEntity>();
        if (jsonArray == null) {
            Logger2.log(LOG_TAG, "parseZhentiList, courseArray is null, return null");
            return zhentiList;
        }

        int count = jsonArray.size();
        ZhentiEntity zhentiItem;
        JSONObject tempObject;
        for(int i = 0; i < count; i++) {
            tempObject = jsonArray.getJSONObject(i);
            if (tempObject == null) {
                continue;
            }

            zhentiItem = new ZhentiEntity();
            zhentiItem.regionName = tempObject.getString("eregion_name");
            // Whenever "全国" occurs anywhere in the name, its first occurrence is dropped. For
            // example, "全国卷I" becomes "卷I".
            if (!TextUtils.isEmpty(zhentiItem.regionName)
                    && zhentiItem.regionName.indexOf("全国") >= 0) {
                zhentiItem.regionName = zhentiItem.regionName.replaceFirst("全国", "");
            }

            zhentiItem.courseName = tempObject.getString("course_name");
            zhentiItem.url = tempObject.getString("url");
            zhentiItem.paperId = tempObject.getString("paper_id");
            zhentiItem.paperCount = tempObject.getIntValue("paper_total");

            zhentiList.add(zhentiItem);
        }

        return zhentiList;
    }

    /**
     * Builds one FallibleCourse per non-null element, then makes a second pass that writes the sum
     * of all question totals into every item's allQuestionTotal. For example, totals of 10, 20 and
     * 30 give allQuestionTotal 60 on each of the three items.
     */
    private ArrayList<FallibleCourse> parseFallibleList(JSONArray jsonarray){
        ArrayList<FallibleCourse> fallibleList = new ArrayList<FallibleCourse>();
        if (jsonarray == null) {
            Logger2.log(LOG_TAG, "parseFallibleList jsonObject is null, return null");
            return fallibleList;
        }

        int count = jsonarray.size();
        JSONObject jsonobject;
        FallibleCourse fallibleItem;
        int totalsum = 0;
        for(int i = 0; i < count; i++) {
            jsonobject = jsonarray.getJSONObject(i);
            if(jsonobject == null){
                continue;
            }

            fallibleItem = new FallibleCourse();
            fallibleItem.courseId = jsonobject.getString("course_id");
            fallibleItem.courseName = jsonobject.getString("course_name");
            fallibleItem.title = jsonobject.getString("eregion_name");
            fallibleItem.sequence = jsonobject.getIntValue("eregion_id");
            fallibleItem.questionTotal = jsonobject.getIntValue("question_total");
            fallibleItem.userTotal = jsonobject.getLongValue("user_total");

            // questionIds is set only when quelist exists. Each entry is read as a string, so
            // numeric ids become their text form.
            JSONArray quelistJSONArray = jsonobject.getJSONArray("quelist");
            if(quelistJSONArray != null){
                int questlistCount = quelistJSONArray.size();
                String quelistArray[] = new String[questlistCount];
                for(int questlistIndex = 0; questlistIndex < questlistCount; questlistIndex ++){
                    quelistArray[questlistIndex] = quelistJSONArray.getString(questlistIndex);
                }
                fallibleItem.questionIds = quelistArray;
            }

            // Summed during the first pass because the total must be known before any item can
            // carry it.
            totalsum += fallibleItem.questionTotal;
            fallibleList.add(fallibleItem);
        }
        Iterator<FallibleCourse> iter = fallibleList.iterator();
        FallibleCourse item;
        while(iter.hasNext()){
            item = iter.next();
            item.allQuestionTotal = totalsum;
        }

        return fallibleList;
    }

}
