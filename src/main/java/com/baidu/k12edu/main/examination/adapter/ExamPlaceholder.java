package com.baidu.k12edu.main.examination.adapter;

/**
 * 考试的占位类
 */
class ExamPlaceholder {
}
