/*
 * Title and value string pair, both defaulting to empty strings.
 */
package com.baidu.k12edu.page.kaoti.entity;

public class TextPairEntity {
    public String title = "";
    public String value = "";
}
