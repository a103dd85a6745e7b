/*
 * Carries the email address that an exchange request is sent with.
 */
package com.baidu.k12edu.page.note.shop;

public class ExchangeInfo {
    public String email;
}
