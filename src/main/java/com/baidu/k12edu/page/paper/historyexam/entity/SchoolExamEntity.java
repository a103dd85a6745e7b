/*
 * Holds one history or school exam paper entry: a title, a completion count, a year, a type, and
 * either a paper id or a list of question ids. The ids are filled from a plain array or a JSON
 * array, and getQuestArraySerilize joins the first few of them for a preview.
 */
package com.baidu.k12edu.page.paper.historyexam.entity;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class SchoolExamEntity implements Serializable {

	private String queTotal; // 题的总数
	private String paperTitle; // 试卷的名称
	private String peopleStudyNum; // 做过该试卷的总人数
	private String paperId; // 学校试卷的ID
	/**
	 * Stays null until setmQuestArray or parseQuestArray runs, and getQuestArraySerilize needs it
	 * set.
	 */
	private String questArray[]; // 存放院校试卷题目的id
	// 预览的题目数- 默认为4题
	private static final int PREVIEW_QUEST_COUNT = 4;
	private String type;
	private String year;

	/**
	 * 试题的年份与期别
	 */
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getmQueTotal() {
		return queTotal;
	}

	public void setmQueTotal(String mQueTotal) {
		this.queTotal = mQueTotal;
	}

	public String getmPaperTitle() {
		return paperTitle;
	}

	public void setmPaperTitle(String mPaperTitle) {
		this.paperTitle = mPaperTitle;
	}

	public String getmPeopleStudyNum() {
		return peopleStudyNum;
	}

	public void setmPeopleStudyNum(String mPeopleStudyNum) {
		this.peopleStudyNum = mPeopleStudyNum;
	}

	public String getmPaperId() {
		return paperId;
	}

	public void setmPaperId(String mPaperId) {

		this.paperId = mPaperId;
	}

	public String[] getmQuestArray() {
		return questArray;
	}

	public void setmQuestArray(String[] mQuestArray) {

		// Copies the ids element by element, so later changes to the caller's array do not reach
		// this entity; a null argument throws here.
		this.questArray = new String[mQuestArray.length];
		for (int i = 0; i < mQuestArray.length; i++) {
			this.questArray[i] = mQuestArray[i];
		}
	}

	public void parseQuestArray(JSONArray mQuestArray) {
		// Each element is read with getString, so numeric ids are stored as text too.
		this.questArray = new String[mQuestArray.size()];
		for (int i = 0; i < mQuestArray.size(); i++) {
			this.questArray[i] = mQuestArray.getString(i);
		}
	}

	public String getQuestArraySerilize() {
		String result = "";
		// Caps the preview at PREVIEW_QUEST_COUNT: six ids a..f give "a,b,c,d", two ids give
		// "a,b", and an empty array gives "".
		int len = PREVIEW_QUEST_COUNT > questArray.length ? questArray.length : PREVIEW_QUEST_COUNT;
		for (int i = 0; i < len; ++i) {
			// The comma goes after every id except the last one kept.
			if (i != len - 1) {
				result += questArray[i] + ",";
			} else {
				result += questArray[i];
			}
		}
		return result;
	}
}
