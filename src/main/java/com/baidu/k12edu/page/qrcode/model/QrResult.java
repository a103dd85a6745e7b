/*
 * Holds one parsed scan result, filled by the QrDispatcher parsers through the setm setters and
 * read by dispatch through the getters.
 */
package com.baidu.k12edu.page.qrcode.model;

public class QrResult {

    public int type;
    public String currentId;
    public String courseId;
    public String name;
    //题数
    public String knowledgeNum;
    //一级话题id
    public String level1Id;

    /**
     * A fresh result dispatches to nothing, since type -1 matches no case and dispatch returns
     * false. courseId gets no default and stays null, and the parsers may store null in other
     * fields when a key is absent.
     */
    public QrResult() {
        currentId = "";
        type = -1;
        knowledgeNum = "0";
        level1Id = "";
        name = "";
    }

    public String getLevel1Id() {
        return level1Id;
    }

    public void setmLevel1Id(String level1Id) {
        this.level1Id = level1Id;
    }

    public String getKnowledgeNum() {
        return knowledgeNum;
    }

    public void setmKnowledgeNum(String knowledgeNum) {
        this.knowledgeNum = knowledgeNum;
    }

    public int getType() {
        return type;
    }

    public void setmType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setmName(String name) {
        this.name = name;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setmCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setmCourseId(String courseId) {
        this.courseId = courseId;
    }
}
