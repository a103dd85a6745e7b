/*
 * Routes a single-card refresh response from CardManager.loadUpdateCard to an UpdateCardListener,
 * choosing the parser by the cardType captured when the request was made. Type 2 is parsed by
 * parseKnowledgeCard and type 3 by parseExamCard, while any other type fails without parsing.
 * Every failure, thrown exception and network error reaches the listener as onCardUpdateFailed
 * with null data and the requested cardType.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UpdateExamCardJsonEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UpdateKnowledgeCardJsonEntity;

class UpdateCardCallback implements ResultCallback {
	final UpdateCardListener callback;
	final CardManager manager;
	final int cardType;

	UpdateCardCallback(CardManager cardManager, int cardtype,
			UpdateCardListener updateCardListener) {
		manager = cardManager;
		cardType = cardtype;
		callback = updateCardListener;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			if (cardType == 2) { // 讲义卡片
				UpdateKnowledgeCardJsonEntity knowledgeCardJsonEntity = manager
						.parseKnowledgeCard(object);
				if (knowledgeCardJsonEntity == null) {
					callback.onCardUpdateFailed(code, cardType, null);
				} else {
					callback.onCardUpdated(code, cardType, knowledgeCardJsonEntity);
				}
			} else if (cardType == 3) { // 随堂练习卡片
				UpdateExamCardJsonEntity examCardJsonEntity = manager
						.parseExamCard(object);
				if (examCardJsonEntity == null) {
					callback.onCardUpdateFailed(code, cardType, null);
				} else {
					callback.onCardUpdated(code, cardType, examCardJsonEntity);
				}
			} else {
				// Other types, such as 1 or 4, have no refresh parser.
				callback.onCardUpdateFailed(code, cardType, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onCardUpdateFailed(code, cardType, null);
		}
	}

	@Override
	public void onFail(int code, Object object) {
		callback.onCardUpdateFailed(code, cardType, null);
	}
}
