/*
 * Fastjson binding for a response status: a numeric code under the key code and a message string
 * under msg.
 */
package com.baidu.k12edu.page.splash.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StatusEntity implements Serializable {
	@JSONField(name = "code")
	public int mCode;
	@JSONField(name = "msg")
	public String mMsg;
}
