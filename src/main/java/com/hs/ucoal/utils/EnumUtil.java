/*
 * Fetches the app's enumeration tables with one POST that carries the session id. Five named
 * fields of the JSON reply are handed to the caller's EnumCallBack, each as a raw string.
 */
package com.hs.ucoal.utils;

import android.content.Context;

import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.impl.EnumCallBack;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @作用：枚举工具
 * 
 */
public class EnumUtil {
	private static String enum_url = "https://app.example/umeiapp/commonservice/allenum.do";

	public static void getEnumData(final Context context, final EnumCallBack enumCallBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", UserInfoManager.getSessionId(context));
		AppRequest.postString(context, enum_url, params, new RequestCallback() {

			@Override
			public void Success(String body) {
				super.Success(body);
				try {
					// optString returns an empty string for a missing key, so absent tables reach
					// the callback as empty strings. Only a body that is not a JSON object takes
					// the error path.
					JSONObject object = new JSONObject(body);
					String payTypeEnum = object.optString("PayTypeEnum");
					String coalCategoryEnum = object.optString("CoalCategoryEnum");
					String supplyCoalTypeEnum = object.optString("SupplyCoalTypeEnum");
					String deliveryTypeEnum = object.optString("DeliveryTypeEnum");
					String deliveryEnum = object.optString("DeliveryEnum");
					enumCallBack.data(payTypeEnum, coalCategoryEnum, supplyCoalTypeEnum, deliveryTypeEnum, deliveryEnum);
				} catch (JSONException e) {
					e.printStackTrace();
					dispatchError(context, REQUEST_FAILED);
				}
			}

			@Override
			public void onError(String errMsg) {
				// Failures get only the base class handling; enumCallBack is not called.
				super.onError(errMsg);
			}

		});
	}
}
