/*
 * Fastjson binding for a splash response: a status block and a data list whose elements are bound
 * without a declared type.
 */
package com.baidu.k12edu.page.splash.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SplashEntity implements Serializable {

	@JSONField(name = "data")
	public List<?> mData;


	@JSONField(name = "status")
	public StatusEntity mStatus;

}
