/*
 * Wraps the parsed groups, which are null when parsing failed, for callbacks.
 */
package com.baidu.k12edu.main.paper.historypaper.model;

import java.util.ArrayList;

public class HistoryPaperResult {
    public ArrayList<ExamGroup> groups;
}
