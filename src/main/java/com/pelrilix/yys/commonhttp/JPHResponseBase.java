/*
 * Generic reply envelope that Gson fills by reflection. data is typed through a TypeToken at the
 * call site.
 */
package com.pelrilix.yys.commonhttp;

/**
 * 接口返回：{ "success": 0|1, "message": "...", "data": ... }
 */
public class JPHResponseBase<T> {

    /**
     * A missing field stays 0, which callers treat as failure.
     */
    private int success;
    private String message;
    private T data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
