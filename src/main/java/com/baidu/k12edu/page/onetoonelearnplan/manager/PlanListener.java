/*
 * Receives the outcome of CardManager.loadDefaultPlan: a Boolean on success, or null on failure.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

/**
 * @description：PlanListener
 */
public interface PlanListener {
	public void onDefaultPlanLoaded(int code, Object data);

	public void onDefaultPlanFailed(int code, Object data);
}
