package com.baidu.k12edu.main.point.entity;

/**
 * 知识点中存储各种类型的Link链接和标题
 *
 */
public class PointLinks {
    /** 内容 */
    public String content;
    /** 标题 */
    public String title;
    /** 链接 */
    public String url;

    /** URI的请求前缀 */
    public static final String SCHEME_PREFIX = "miti://";
    /** 估分的路径 */
    public static final String GUFEN_PATH = "gufen";
    /** 记笔记的URI地址 */
    public static final String NOTE_URL = "MITI://note";
}
