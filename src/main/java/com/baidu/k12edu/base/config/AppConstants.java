package com.baidu.k12edu.base.config;

/**
 * Kinds of English material that the English question pages load.
 */
public class AppConstants {
    public static final String ENGLISH_WORD = "word";
    public static final String ENGLISH_PHRASE = "phrase";
    public static final String ENGLISH_SENTENCE = "sentence";
    public static final String ENGLISH_GRAMMAR = "grammar";
    public static final String ENGLISH_PASSAGE = "passage";
}
