/*
 * Id and name of one knowledge point parsed from a kp_info array.
 */
package com.baidu.k12edu.page.hot.model;

public class KnowledgePointInfo {
    public String kpId;
    public String kpName;
}
