package com.pridebex.agent.aidl;

/**
 * The game's answers to the SDK, as a binder that MyRemoteService can call back.
 */
public abstract class SdkCallBack extends ITestListener.Stub {
}
