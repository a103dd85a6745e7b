/*
 * Holds a stage id and a grade id, read from a nested object by parseJson; equals and hashCode
 * compare both ids.
 */
package com.baidu.zuowen.ui.circle.circlelist.data.getlist;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class DocListParams implements Serializable {

    private static final long serialVersionUID = 7174051131334811202L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * getIntValue yields 0 for a missing key, so both ids are non-null afterwards. List.parseJson
     * passes in whatever doc_list_params holds, and a null there throws NullPointerException at
     * the first line.
     */
    public void parseJson(JSONObject jsono) {
        this.gradeId = jsono.getIntValue("grade_id");
        this.stageId = jsono.getIntValue("stage_id");
    }

    @Override
    public int hashCode() {
        // Hashes stageId, then gradeId; any field added must go into both this method and equals.
        return new HashCodeBuilder().append(stageId).append(gradeId).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DocListParams)) {
            return false;
        }
        DocListParams rhs = ((DocListParams) other);
        return new EqualsBuilder().append(stageId, rhs.stageId).append(gradeId, rhs.gradeId).isEquals();
    }

    /**
     * The JSONField names matter only when fastjson binds this class by reflection; parseJson
     * reads the keys itself.
     */
    @JSONField(name = "stage_id")
    private Integer stageId;
    @JSONField(name = "grade_id")
    private Integer gradeId;

    public Integer getStageId() {
        return stageId;
    }

    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

}
