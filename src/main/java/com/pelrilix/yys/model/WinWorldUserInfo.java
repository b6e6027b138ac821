/*
 * Flat user profile with ids, contact data, region codes, numeric balances, a token and a nested
 * FireWoodMemberInfo in chww.
 */
package com.pelrilix.yys.model;

public class WinWorldUserInfo {
    public int id;

    public String url;
    public String head;
    public String nick;
    public String phone;
    public String serverPhone;
    public int city;
    public String vipName;
    public int isshare;
    public int recommendMember;
    public int memberId;
    public double score;
    public double rmb;
    public int status;
    public double consum;
    public int sex;
    public String token;
    public int province;
    public int district;
    public boolean pwdtradeFlag;
    public double consumAccount;
    /**
     * isvip is a String, unlike the boolean pwdtradeFlag, so checks on it compare text.
     */
    public String isvip;
    public FireWoodMemberInfo chww;
}
