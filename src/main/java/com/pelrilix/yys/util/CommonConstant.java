/*
 * Holds app-wide string constants: the API and web-page base addresses, three user-facing
 * messages, and the method codes sent with requests. All are static final, so they are fixed once
 * the class has loaded.
 */
package com.pelrilix.yys.util;

/**
 * 常量：接口地址、接口方法码、通用提示文字
 */
public class CommonConstant {
    // Both addresses come from system properties; the defaults point at this machine.
    public static final String baseUrl = System.getProperty("yys.baseUrl", "http://localhost:8080/api");
    /**
     * Both base addresses are read from system properties when the class initializes, so setting a
     * property afterwards does not change them.
     */
    public static final String base_h5_url = System.getProperty("yys.h5Url", "http://localhost:8080/h5");

    /**
     * These three are shown to users as they are: a failed-load message, a reload button label and
     * a network-failure prompt.
     */
    public static final String get_data_fail = "获取数据失败";
    public static final String reload_data = "重新加载";
    public static final String errorNetwork = "网络连接失败，请检查网络";

    // 接口方法码
    public static final String bankCardList = "bankCardList";
    public static final String checkUpdate = "checkUpdate";
    public static final String intoWarehouse = "intoWarehouse";
    public static final String media_detail = "media_detail";
    public static final String media_list = "media_list";
    public static final String pay = "pay";
    public static final String repastList = "repastList";
    public static final String resultsInfo = "resultsInfo";
    public static final String ruralHomeBuyers = "ruralHomeBuyers";
    public static final String sale_ticket = "sale_ticket";
    public static final String scanCodePay1 = "scanCodePay1";
    public static final String scanCodePay2 = "scanCodePay2";
    public static final String settingTradPwd = "settingTradPwd";
    public static final String ticket = "ticket";
    public static final String upload_audio = "upload_audio";
    public static final String virtualBalance = "virtualBalance";
    public static final String yAddCart = "yAddCart";
    public static final String yAddressList = "yAddressList";
    public static final String yCartCount = "yCartCount";
    public static final String yCreateOrder = "yCreateOrder";
    public static final String yMallAgainPay = "yMallAgainPay";
    public static final String yMallFirst = "yMallFirst";
    public static final String yMallOrderDetails = "yMallOrderDetails";
    public static final String yMallOrderDetele = "yMallOrderDetele";
    public static final String yMallWalletDetails = "yMallWalletDetails";
    public static final String yMyTeam = "yMyTeam";
    public static final String yPictureUpload = "yPictureUpload";
    public static final String yRegistered = "yRegistered";
    public static final String ySendCode = "ySendCode";
    public static final String ySureOrder = "ySureOrder";
    public static final String yTokenLoginInfo = "yTokenLoginInfo";
    public static final String yTourismSearch = "yTourismSearch";
    public static final String ymyTeamNumber = "ymyTeamNumber";
    public static final String yLogin = "yLogin";
    public static final String yRegion = "yRegion";
    public static final String yPerfectInformation = "yPerfectInformation";
    public static final String yProductList = "yProductList";
    public static final String yShopDetail = "yShopDetail";
    public static final String yProductDetail = "yProductDetail";
    public static final String yCartList = "yCartList";
    public static final String yMallOrderList = "yMallOrderList";
    public static final String yAddressAdd = "yAddressAdd";
    public static final String yComment = "yComment";
    public static final String yWarehouse = "yWarehouse";
    public static final String yIntegralList = "yIntegralList";
    public static final String yMessageList = "yMessageList";
    public static final String yMyWallet = "yMyWallet";
    public static final String yBalanceOfPay = "yBalanceOfPay";
    public static final String yAddBankCard = "yAddBankCard";
    public static final String yMyFriends = "yMyFriends";
}
