/*
 * Callback taking a result code and whether an exit box exists.
 */
package com.pridebex.agent.aidl;

public interface CallBackListener {
	void callback(int code, boolean isHasExitBox);
}
