/*
 * Reads an incoming SMS broadcast and joins every message in it into one string, with a sender
 * line and a body line for each message. It then searches that string for the first "验证码：" marker.
 * When at least six characters follow the marker, the broadcast is aborted and those characters
 * are written into the EditText given at construction.
 */
package com.solrozo.app.inspector.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;

/**
 * Copies the six characters after "验证码：" in an incoming SMS into the EditText passed to the
 * constructor, and keeps that SMS from lower-priority receivers.
 */
public class SmsReceiver extends BroadcastReceiver {
    //输入短信验证码edittext
    private EditText smsCodeView;

    public SmsReceiver() {
        super();
    }

    public SmsReceiver(EditText view) {
        super();
        this.smsCodeView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast delivered to this receiver is ignored.
        if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        //接收由SMS传过来的数据
        Bundle bundle = intent.getExtras();
        //判断是否有数据
        if (bundle != null) {
            //通过pdus可以获得接收到的所有短信消息
            Object[] pdus = (Object[]) bundle.get("pdus");
            //构建短信对象
            SmsMessage[] messages = new SmsMessage[pdus.length];
            //获取短信对象
            for (int i = 0; i < pdus.length; i++) {
                // Each PDU is decoded separately; a long SMS arrives split over several PDUs, and
                // the loop below joins the parts back together in order.
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            SmsMessage sms = null;
            //将送来时间的短信拼接
            for (int i = 0, count = messages.length; i < count; i++) {
                sms = messages[i];
                // A sender line is added for every part, so the marker search below runs over the
                // sender text as well as the body.
                sb.append("短信来自：" + sms.getDisplayOriginatingAddress() + "\n");
                sb.append("短信内容：" + sms.getMessageBody());
            }

            String smsText = sb.toString();

            // The marker is four characters long, so the code spans startIndex+4 to startIndex+10.
            // For example, with the marker at index 20 the code is characters 24 through 29, and
            // the text must be at least 30 characters long.
            int startIndex = smsText.indexOf("验证码：");
            // 短信中没有验证码时不处理
            if (startIndex >= 0 && startIndex + 10 <= smsText.length()) {
                //提取出短信验证码
                String code = smsText.substring(startIndex + 4, startIndex + 10);
                // 只抛弃含验证码的短信，其他短信照常传给短信应用
                abortBroadcast();
                // setText touches the view directly, which works because a receiver's onReceive
                // runs on the main thread by default.
                smsCodeView.setText(code);
            }
        }
    }
}
