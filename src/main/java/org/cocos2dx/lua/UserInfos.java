/*
 * Holds the current account, role and zone data in static fields, which PayLogic and ReportLogic
 * read when they build order and report requests. The three account strings start as empty strings
 * and the other strings start as null; a URL-encoding reader fails on a null name.
 */
package org.cocos2dx.lua;

public class UserInfos {
    public static String mSeedId = null;
    public static String mSeedName = null;
    public static String mRoleName = null;
    public static int mRoleLevel = 0;
    public static String mZoneId = null;
    public static String mZoneIndex = null;
    public static String mZoneName = null;
    /**
     * Starts at 1 rather than 0, so reports sent before it is set carry VIP level 1.
     */
    public static int mRoleVipLevel = 1;
    public static long mRoleCreateTime = 0; // 角色创建时间
    public static long mRoleLvUpTime = 0; // 角色等级提升时间
    public static long mFight = 0; // 角色战力

    public static int mMoney = 0; // 玩家元宝数量
    public static int mZsLevel = 0; //玩家转生等级

    public static String mAccount = ""; // 渠道帐号
    public static String mToken = ""; // 登录后Session
    public static String mUniqueKey = ""; // 渠道帐号
}
