/*
 * Fastjson mapping of one knowledge point, linked to its parent through father_kp_id. Every mapped
 * value is kept as a String, including numeric-looking ones such as difficulty, hot and the num
 * counts, so callers parse them themselves. The qid key arrives as a list of question ids.
 */
package com.baidu.k12edu.page.kaoti.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class KnowledgePointEntity {
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "kp_id")
    public String kpId;

    @JSONField(name = "course_id")
    public String courseId;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "father_kp_id")
    public String fatherKpId;

    @JSONField(name = "leveladd")
    public String levelAdd;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "chance")
    public String chance;

    @JSONField(name = "difficulty")
    public String difficulty;

    @JSONField(name = "hot")
    public String hot;

    @JSONField(name = "num_1")
    public String num1;

    @JSONField(name = "num_2")
    public String num2;

    @JSONField(name = "num_3")
    public String num3;

    @JSONField(name = "level")
    public String level;

    @JSONField(name = "qid")
    public List<String> qidList;

    public String displayName;

    public String path;

    public String parentName;
}
