/*
 * Holds one typed list of exam summaries; parseGroups marks only the zhenti group primary.
 */
package com.baidu.k12edu.main.paper.historypaper.model;

import java.util.ArrayList;

public class ExamGroup {
    public String type;
    public ArrayList<ExamSummary> exams;
    public boolean isPrimary = false;

    public ExamGroup(String type, ArrayList<ExamSummary> exams) {
        this.type = type;
        this.exams = exams;
    }
}
