package com.pelrilix.yys.model;

/**
 * WinWorldTourismResponse 的列表元素（无字段被读取）
 */
public class TypeListEntity {
}
