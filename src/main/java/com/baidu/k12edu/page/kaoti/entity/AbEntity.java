/*
 * Plain fastjson mapping of one ab record: its aid, aname and the history, current and all counts,
 * all kept as strings.
 */
package com.baidu.k12edu.page.kaoti.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class AbEntity {

    @JSONField(name = "aid")
    public String abId;

    @JSONField(name = "aname")
    public String abName;

    @JSONField(name = "history_num")
    public String historyNum;

    @JSONField(name = "current_num")
    public String currentNum;

    @JSONField(name = "all_num")
    public String allNum;
}
