/*
 * Builds the parameter map that an HTTP request sends, using the object itself as that map.
 * Callers gather business fields with addParam and then call create or create4, which serialize
 * those fields into one JSON string. create also adds the device id, source, timestamp, token and
 * an MD5 signature; create4 adds only a type.
 */
package com.pelrilix.yys.commonhttp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.application.MallApplication;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DeviceUuidFactory;
import com.pelrilix.yys.util.LogM;
import com.pelrilix.yys.util.StringUtil;

import java.util.HashMap;

/**
 * 请求参数
 */
public class JPHRequestBase extends HashMap {

    /**
     * Created on the first addParam call. It is read only when create or create4 runs, so fields
     * added after that are not sent.
     */
    private HashMap innerHashMap;
    private int versionCode;
    public JPHRequestBase create(String code) {
        Gson gson = new Gson();
        String _imei = DeviceUuidFactory.createDeviceUuid(MallApplication.getInstance());
        String _data = gson.toJson(innerHashMap, new TypeToken<HashMap>() {
        }.getType());

        String _source = "Android";
        String _timestamp = System.currentTimeMillis() + "";
        String _token;

        if(CommonUtils.getWinUserData() != null && CommonUtils.getWinUserData().token != null){
            _token = CommonUtils.getWinUserData().token;
        }else{
            // Without a logged-in token, the literal text null is both sent and signed.
            _token = "null";
        }

        // The digest covers a fixed prefix and then the fields in exactly this order, so
        // reordering or changing any of them changes mak. The version field is added afterwards
        // and is not signed.
        String _mak = StringUtil.md5("YOUR_SIGN_SECRET" + code + _imei + _data + _source + _token + _timestamp);

        put("code", code);
        put("imei", _imei);
        put("data", _data);
        put("source", _source);
        put("token", _token);
        put("timestamp", _timestamp);
        put("mak", _mak);

        if(code.equals(CommonConstant.checkUpdate)){
            put("version", versionCode + "");
        }

        // 日志中不输出 token
        HashMap logParams = new HashMap(this);
        logParams.put("token", "***");
        LogM.LogShow("http_yys_param " + logParams.toString());

        return this;
    }

    public JPHRequestBase create4(String code) {
        Gson gson = new Gson();
        String cmData = gson.toJson(innerHashMap, new TypeToken<HashMap>() {
        }.getType());

        put("cmType", code);
        put("cmData", cmData);
        LogM.LogShow("http_yys_param " + this.toString());
        return this;
    }

    public JPHRequestBase addParam(String key,Object value) {
        if(innerHashMap == null){
            innerHashMap = new HashMap();
        }
        innerHashMap.put(key, value);
        return this;
    }

    public void setVersionCode(int versionCode){
        this.versionCode = versionCode;
    }
}
