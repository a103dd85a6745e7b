/*
 * One parsed page: total counts all papers, while papers holds this page only.
 */
package com.baidu.k12edu.page.paper.newpaper.model;

import java.util.ArrayList;

public class PaperListResult {

    public int total; // 试卷列表总数量

    public ArrayList<PaperItem> papers; // 试卷列表
}
