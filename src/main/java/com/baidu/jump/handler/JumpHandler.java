package com.baidu.jump.handler;

import android.content.Context;

/**
 * A handler that a route names; JumpExecutor creates it by its (Context) constructor.
 */
public class JumpHandler {

	protected final Context context;

	public JumpHandler(Context context) {
		this.context = context;
	}
}
