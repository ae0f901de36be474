package com.hs.ucoal.okhttp.callback;

import android.content.Context;

import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;

/**
 * AppRequest 的回调：success 时 Result 拿到整个回复，Success 拿到 body；否则 onError(errMsg)
 * 子类重写后调用 super 即可，提示只在分发时弹一次
 */
public class RequestCallback {

    public static final String NET_ERROR = "网络异常，请稍候再试";
    public static final String REQUEST_FAILED = "请求失败，请稍候再试";

    // success 为 true 时，参数为整个回复
    public void Result(String result) {
    }

    // success 为 true 时，参数为 body 的 json 文本
    public void Success(String body) {
    }

    // success 为 false 或网络异常
    public void onError(String errMsg) {
    }

    /**
     * 分发一次回复
     */
    public final void dispatch(Context context, String response) {
        if (JsonUtil.getJsontoBoolean(response, "success")) {
            Result(response);
            Success(JsonUtil.getJsontoString(response, "body"));
        } else {
            String errMsg = JsonUtil.getJsontoString(response, "errMsg");
            dispatchError(context, MyUtils.isEmpty(errMsg) ? REQUEST_FAILED : errMsg);
        }
    }

    /**
     * 分发错误：提示一次，再交给 onError
     */
    public final void dispatchError(Context context, String errMsg) {
        ToastTools.showShort(context, errMsg);
        onError(errMsg);
    }
}
