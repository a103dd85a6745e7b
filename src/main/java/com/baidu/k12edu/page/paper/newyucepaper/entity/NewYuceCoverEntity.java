/*
 * Serializable holder that pairs one type string with a list of item entities.
 */
package com.baidu.k12edu.page.paper.newyucepaper.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewYuceCoverEntity implements Serializable {
    public String type;//本checkitem的2级名字
    public ArrayList<NewYuceItemEntity> list;//具体的checkitem的列表
}
