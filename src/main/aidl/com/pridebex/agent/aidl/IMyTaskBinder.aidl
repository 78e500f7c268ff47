package com.pridebex.agent.aidl;

import com.pridebex.agent.aidl.ITestListener;

/** What LingliuSdk calls on the bound MyRemoteService. */
interface IMyTaskBinder {
    void registerCallBack(ITestListener callback, String key);
    void init(String cpid, String gameid, String key, String url);
}
