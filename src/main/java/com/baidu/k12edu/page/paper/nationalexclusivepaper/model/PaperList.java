/*
 * Pairs the server's total paper count with one page of PaperItem rows, as built by the manager.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.model;

import java.util.ArrayList;

public class PaperList {

    public int total;

    public ArrayList<PaperItem> items;

    public PaperList(){}

    public PaperList(int total, ArrayList<PaperItem> items){
        this.total = total;
        this.items = items;
    }

}
