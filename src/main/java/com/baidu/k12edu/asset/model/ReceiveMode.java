package com.baidu.k12edu.asset.model;

/**
 * The mode is kept as a string and defaults to "0".
 */
public class ReceiveMode {
    public String mode = "0";
}
