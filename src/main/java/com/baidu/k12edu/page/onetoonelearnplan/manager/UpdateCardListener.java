package com.baidu.k12edu.page.onetoonelearnplan.manager;

/**
 * @description：UpdateCardListener
 */
public interface UpdateCardListener {
	/**
	 * data is an UpdateKnowledgeCardJsonEntity for type 2 and an UpdateExamCardJsonEntity for type
	 * 3; onCardUpdateFailed always gets null.
	 */
	public void onCardUpdated(int code,int cardType, Object data);
	public void onCardUpdateFailed(int code,int cardType, Object data);
}
