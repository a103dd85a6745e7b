/*
 * Holder for the parsed papers; the list starts empty and the parser replaces it with its own.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.data;

import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;

import java.util.ArrayList;

public class PaperListData {
	public ArrayList<ZhentiPaperEntity> papers = new ArrayList<ZhentiPaperEntity>();
}
