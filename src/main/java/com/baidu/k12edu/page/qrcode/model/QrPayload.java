/*
 * Holds four package-private string fields and has no behaviour.
 */
package com.baidu.k12edu.page.qrcode.model;

public class QrPayload {
    String tag;
    String value;
    String label;
    String extra;
}
