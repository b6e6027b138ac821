/*
 * A single flat team record with the same fields as WinworldMyTeamResponse.ListBean, less
 * achievement.
 */
package com.pelrilix.yys.model;

public class WinWorldMyTeamNumResponse {

    public int id;
    public int customerId;
    public String customerName;
    public int teamNumber;
    public int recommendCustomerId;
    public String headSculpture;
    public long lastUpdateTime;
}
