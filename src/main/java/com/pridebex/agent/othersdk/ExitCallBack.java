/*
 * Callback that reports whether the user chose to quit.
 */
package com.pridebex.agent.othersdk;

public interface ExitCallBack {
	void callback(boolean isQuit);
}
