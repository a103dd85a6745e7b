/*
 * Parses a paged list of new words and keeps them in two forms: the flat entities list in load
 * order, and a per-day grouping in entitiesByDate plus the parallel lists dateHeaders, itemTitles
 * and itemIds. In itemTitles and itemIds, each new day adds a header row (the date, with an empty
 * id) followed by that day's words; indexOfId and getContentCount depend on this layout.
 * toggleCollect edits the flat list, and regroup rebuilds every grouped view from it.
 */
package com.baidu.k12edu.page.collect.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生字新词列表
 */
public class NewWordListEntity {
	private static final String KEY_PAGE = "page";
	private static final String KEY_TOTAL = "total";
	private static final String KEY_START = "start";
	private static final String KEY_RN = "rn";
	private static final String KEY_LIST = "list";

	public int total;
	public int start;
	public int rn;

	public HashMap<String, ArrayList<NewWordEntity>> entitiesByDate = new HashMap<String, ArrayList<NewWordEntity>>();
	
	public List<NewWordEntity> entities = new ArrayList<NewWordEntity>();
	public List<String> dateHeaders = new ArrayList<String>();
	public List<String> itemTitles = new ArrayList<String>();
	public List<String> itemIds = new ArrayList<String>();

	/**
	 * 分页解析
	 */
	public boolean parsePage(JSONObject obj) {
		boolean ret = false;
		if (obj != null) {
			JSONObject pageObj = obj.getJSONObject(KEY_PAGE);

			total = pageObj.getIntValue(KEY_TOTAL);
			start = pageObj.getIntValue(KEY_START);
			rn = pageObj.getIntValue(KEY_RN);

			JSONArray array = obj.getJSONArray(KEY_LIST);
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					NewWordEntity entityByDate = new NewWordEntity();
					// A failing entry stops parsing and returns false, but the entries added
					// before it stay in both forms.
					if (!entityByDate.parseJSON(array.getJSONObject(i))) {
						return ret;
					}
					// Forced to true so addEntityByDate accepts every parsed entry whatever its
					// isfav flags were.
					entityByDate.mIsCollect = true;
					addEntityByDate(entityByDate);
					entities.add(entityByDate);
				}
			}
			ret = true;
		}
		return ret;
	}

	public void regroup() {
		entitiesByDate.clear();
		dateHeaders.clear();
		itemIds.clear();
		itemTitles.clear();
		for (NewWordEntity entity : entities) {
			addEntityByDate(entity);
		}
	}
	
	public boolean isEmpty() {
		return entitiesByDate == null || entitiesByDate.size() <= 0;
	}

	public void toggleCollect(String id, String date) {
		if (entitiesByDate.size() > 0) {
			NewWordEntity entity = null;
			for (NewWordEntity e : entities) {
				if (e.mId.equals(id)) {
					entity = e;
					break;
				}
			}
			if (entity == null) return;
			// The toggled entry moves to the front with the current time as its date. regroup then
			// drops it from the grouped views if it is now uncollected, while it stays in
			// entities.
			entity.mIsCollect = !entity.mIsCollect;
			
			entities.remove(entity);
			entity.setNewDate(System.currentTimeMillis());
			entities.add(0, entity);
			regroup();
		}
	}

	public void addEntityByDate(List<KaotiEntity> entityList) {
		if (entityList != null && entityList.size() > 0) {
			for (KaotiEntity entity : entityList) {
				addEntityByDate((NewWordEntity) (entity));
			}
		}
	}

	public void addEntityByDate(NewWordEntity entity) {
		// Only collected entries are grouped; a date seen for the first time adds a header row
		// before the entry's own row.
		if (entity != null && entity.mIsCollect) {
			if (!entitiesByDate.containsKey(entity.mDate)) {
				ArrayList<NewWordEntity> entityList = new ArrayList<NewWordEntity>();
				entityList.add(entity);
				entitiesByDate.put(entity.mDate, entityList);
				dateHeaders.add(entity.mDate);
				itemTitles.add(entity.mDate);
				itemIds.add("");
			} else {
				List<NewWordEntity> entityList = entitiesByDate.get(entity.mDate);
				if (entityList != null) {
					entityList.add(entity);
				}
			}
			itemTitles.add(entity.mName);
			itemIds.add(entity.mId);
		}
	}

	/**
	 * 获取总生字数量，有序号那部分
	 */
	public int getContentCount() {
		// Each header adds one title, so subtracting the headers leaves the number of word rows.
		return itemTitles.size() - dateHeaders.size();
	}

	/**
	 * 通过mId查找itemTitles内对应itemTitle的位置
	 */
	public int indexOfId(String mId) {
		// Example: for itemIds ["", a, b, "", c], id c is found at i=4 after two headers and gives
		// 2. An unknown id also gives 0, the same as the first word.
		int date = 0;
		if (itemIds != null) { // 求出来的index不准，需要减去之前所有的日期标题
			for (int i = 0; i < itemIds.size(); i++) {
				if (itemIds.get(i).equals("")) {
					date++;
				}
				if (itemIds.get(i).equals(mId)) {
					return i - date;
				}
			}
		}
		return 0;
	}
}
