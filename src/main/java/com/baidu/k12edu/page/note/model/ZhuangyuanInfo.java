package com.baidu.k12edu.page.note.model;

/**
 * The champion who wrote a note: name, exam year and region; on the champion's home page also the
 * uid, portrait, old school, university and major; on the discovery tab the exam score.
 */
public class ZhuangyuanInfo {
    public String uid;
    public String name;
    public String year;
    public String region;
    public String avatarUrl;
    public String oldSchool;
    public String school;
    public String major;
    public String score;
}
