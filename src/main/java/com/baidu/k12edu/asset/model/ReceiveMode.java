package com.baidu.k12edu.asset.model;

/**
 * The question count is kept as a string and defaults to "0". name is the aura level's name.
 */
public class ReceiveMode {
    public String questionNum = "0";
    public String name = "";
}
