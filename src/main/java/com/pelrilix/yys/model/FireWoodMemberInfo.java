package com.pelrilix.yys.model;

/**
 * WinWorldUserInfo.chww（无字段被读取）
 */
public class FireWoodMemberInfo {
}
