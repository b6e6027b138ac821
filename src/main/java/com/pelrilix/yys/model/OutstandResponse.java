/*
 * Holds two performance figures: achievement and totalAchievement.
 */
package com.pelrilix.yys.model;

/**
 * 业绩
 */
public class OutstandResponse {

    public double achievement;
    public double totalAchievement;
}
