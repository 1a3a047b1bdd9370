/*
 * Defines integer codes for voucher states, from unused through refund completed, on a BaseModel
 * subclass with no fields of its own.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONObject;

/***
 * 代金券。
 */
public class Voucher extends BaseModel{

    /**
     * 未使用
     */
    public static final int STATUS_UNUSED = 0;

    /**
     * 使用
     */
    public static final int STATUS_USED = 1;

    /**
     * 退款中
     */
    public static final int STATUS_REFUNDING = 2;

    /**
     * 退款成功
     */
    public static final int STATUS_REFUNDED = 3;

    @Override
    public void json2Me(JSONObject json) {

    }
}
