package com.pridebex.agent.aidl;

/** The game's side of the SDK: the answers to init, sign-in, pay and query. */
interface ITestListener {
    void initback(String status);
    void loginback(String sessionid, String accountid, String status, String customstring);
    void payback(String msg, String status, String sum, String chargetype, String customorderid, String customstring);
    void queryback(String status, String sum, String chargetype, String customstring);
}
