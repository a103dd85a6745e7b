/*
 * Adapts the network result of CardManager.loadDefaultPlan to a PlanListener, parsing the response
 * into a MoRenPlanEntity and passing on only its result flag.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.onetoonelearnplan.entity.MoRenPlanEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * @name：获取默认计划
 * @description：DefaultPlanCallback
 */

class DefaultPlanCallback implements ResultCallback {
	final CardManager manager;
	final PlanListener callback;

	DefaultPlanCallback(CardManager cardManager, PlanListener planListener) {
		manager = cardManager;
		callback = planListener;
	}

	/**
	 * Delivers data.result through onDefaultPlanLoaded. A missing data object, an exception or a network
	 * failure all end in onDefaultPlanFailed with null data.
	 */
	@Override
	public void onSuccess(int code, Object object) {
		try {
			String listCardString = object.toString();
			MoRenPlanEntity planEntity = JSON.parseObject(listCardString, MoRenPlanEntity.class);
			if ((planEntity == null) || (planEntity.mData == null)) {
				callback.onDefaultPlanFailed(code, null);
			} else {
				// mResult is autoboxed to a Boolean here. An absent result key leaves the field at
				// its Java default of false.
				callback.onDefaultPlanLoaded(code, planEntity.mData.mResult);
			}
		} catch (Exception e) {
			// Uploaded under the same label CardListCallback uses, so reports from the two
			// callbacks share one tag.
			e.printStackTrace();

			// 上传数据
			ExceptionUploader
					.getInstance()
					.uploadDetailMessage("CardManager-onSuccess()",
							e.getMessage());

			callback.onDefaultPlanFailed(code, null);
		}
	}

	@Override
	public void onFail(int code, Object object) {
		callback.onDefaultPlanFailed(code, null);
	}
}
