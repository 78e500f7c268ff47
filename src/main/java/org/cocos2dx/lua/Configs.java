/*
 * Holds one mutable static setting, the coin rate, starting at 100.
 */
package org.cocos2dx.lua;

public class Configs {
    public static int mMoneyRate = 100; // 1元可购买的游戏币数量
}
