/*
 * Holds one catalog of a note: its names, cover, page count and generated NotePage list.
 */
package com.baidu.k12edu.page.kaoti.note.entity;

import java.util.ArrayList;

public class NoteCatalog {
    public String courseName;
    public String championName;
    public String coverUrl;
    public String catalogId;
    public String catalogName;
    public int pageCount;
    public ArrayList<NotePage> pages;
}
