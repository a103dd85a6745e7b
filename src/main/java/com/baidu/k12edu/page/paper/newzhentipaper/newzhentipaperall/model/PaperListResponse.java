/*
 * One page of parsed papers plus the server total that decides when paging ends.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.model;

import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;

import java.util.ArrayList;

public class PaperListResponse {
    public ArrayList<ZhentiPaperEntity> papers = new ArrayList<ZhentiPaperEntity>();
    public int count;
}
