package com.baidu.k12edu.main.shuati.model;

import java.util.ArrayList;

/**
 * 刷题榜的一页：本页的用户和登录用户自己的名次（未登录时为 null）。
 */
public class RankData {
    public RankItem mine;
    public ArrayList<RankItem> list = new ArrayList<RankItem>();
}
