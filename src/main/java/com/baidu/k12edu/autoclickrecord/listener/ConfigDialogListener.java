/*
 * Callback that receives the description text a user enters for a recorded element.
 */
package com.baidu.k12edu.autoclickrecord.listener;

public interface ConfigDialogListener {
    public void saveConfig(String pageName, String elementName, String eventType, String elementDescription);
}
