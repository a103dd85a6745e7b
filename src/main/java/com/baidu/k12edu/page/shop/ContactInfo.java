package com.baidu.k12edu.page.shop;

/**
 * Where an exchanged product is sent: the contact form's fields.
 */
public class ContactInfo {
    public String name;
    public long tel;
    public int qq;
    public String address;
}
