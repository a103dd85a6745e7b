package com.baidu.matt.APPMonitor;

/**
 * Turns a hooked method's argument or result into the text that is reported.
 */
public interface IParameterSerializer {
    String serialize(Object input);
}
