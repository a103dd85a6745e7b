package com.baidu.k12edu.page.onetoonelearnplan.manager;

/**
 * @description：UpdateCardListener
 */
public interface UpdateCardListener {
	/**
	 * data is an UpdateKnowledgeCardJsonEntity for type 2 and an UpdateExamCardJsonEntity for type
	 * 3; onFail2 always gets null.
	 */
	public void onSuccess2(int code,int cardtype, Object data);
	public void onFail2(int code,int cardType, Object data);
}
