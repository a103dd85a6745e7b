/*
 * Callback through which a collection view reports that a KaotiEntity should be deleted.
 */
package com.baidu.k12edu.page.collect.listener;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

public interface IMyCollectionListener {
	/**
	 * 删除考题
	 */
	void onDelKaoti(KaotiEntity kaoti);
}
