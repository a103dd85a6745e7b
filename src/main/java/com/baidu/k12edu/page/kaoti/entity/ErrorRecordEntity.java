/*
 * Plain holder for one error record's id, name, content, remark and knowledge-point id.
 */
package com.baidu.k12edu.page.kaoti.entity;

public class ErrorRecordEntity {
    /** id */
    public String id;
    /** 名称*/
    public String name;
    /** content*/
    public String content;
    /** remark*/
    public String remark;
    public String kpId;
}
