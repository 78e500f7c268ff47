package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge {
    /** The Lua global function that takes every "name|value|..." message from the platform. */
    private static final String LUA_PLATFORM_FUNC = "onPlatformFunc";

    /**
     * The message is passed as one string; Lua splits it on "|".
     */
    public static void pushPlatformFunc(String msg) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_PLATFORM_FUNC, msg);
    }
}
