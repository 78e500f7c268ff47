/*
 * Stores the login in UserInfos, using the account id as both account and unique key, then pushes
 * onLogin to Lua.
 */
package org.cocos2dx.lua;

public class LoginLogic {
    public static void doLogin(String accountid, String sessionid, String status) {
        UserInfos.mAccount = accountid;
        UserInfos.mUniqueKey = accountid;
        UserInfos.mToken = sessionid;
        LuaJavaBridge.pushPlatformFunc("onLogin|" + accountid + "|" + sessionid + "|" + status);
    }
}
