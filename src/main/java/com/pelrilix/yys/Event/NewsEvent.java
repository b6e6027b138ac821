/*
 * Plain two-field holder posted on EventBus; subscribers read message and value directly as public
 * fields.
 */
package com.pelrilix.yys.Event;

/**
 * EventBus 事件：value 区分事件（11 刷新银行卡列表，13 购物车数量变化）
 */
public class NewsEvent {

    public String message;
    public int value;

    public NewsEvent(String message, int value) {
        this.message = message;
        this.value = value;
    }
}
