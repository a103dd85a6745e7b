/*
 * Wraps a list of ExamGroup entries in the public field groups.
 */
package com.baidu.k12edu.main.examination.model;

import java.util.ArrayList;

public class ExamData {

    public ArrayList<ExamGroup> groups;
}
