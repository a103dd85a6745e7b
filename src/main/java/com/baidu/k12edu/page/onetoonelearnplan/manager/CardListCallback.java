/*
 * Adapts the network result of CardManager.loadCardList. It parses the response text into a
 * CardJsonEntity, has the manager build a UnitPlanEntity from it, and passes that to the caller's
 * callback. Every failure path, including a network failure, reaches the caller as onFail with
 * null data.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.onetoonelearnplan.entity.CardJsonEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UnitPlanEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * @name：获取卡片列表
 * @description：CardListCallback
 */

class CardListCallback implements ResultCallback {
	final CardManager manager;
	final ResultCallback callback;

	CardListCallback(CardManager cardManager, ResultCallback cardListCallback) {
		manager = cardManager;
		callback = cardListCallback;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			String listCardString = object.toString();
			CardJsonEntity cardJsonEntity = JSON.parseObject(listCardString, CardJsonEntity.class);
			// Without data or card_list no plan can be built.
			if (cardJsonEntity == null || cardJsonEntity.mData == null || cardJsonEntity.mData.mCardList == null) {
				callback.onFail(code, null);
			} else {
				UnitPlanEntity card = new UnitPlanEntity();
				manager.fillUnitInfo(cardJsonEntity, card);
				if (card == null) {
					callback.onFail(code, null);
				} else {
					callback.onSuccess(code, card);
				}
			}
		} catch (Exception e) {
			// A parse error, a null response, or a missing unit_info alongside a non-empty card
			// list ends here.
			e.printStackTrace();

			// 上传数据
			ExceptionUploader
					.getInstance()
					.uploadDetailMessage("CardManager-onSuccess()",
							e.getMessage());

			callback.onFail(code, null);
		}
	}

	@Override
	public void onFail(int code, Object object) {
		// The network error object is dropped, so callers see only the code.
		callback.onFail(code, null);
	}
}
