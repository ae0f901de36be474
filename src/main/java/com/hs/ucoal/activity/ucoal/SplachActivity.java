/*
 * Checks on launch whether the installed app matches the server's current Android version, then
 * hands off to UpdateHandler. The version endpoint is posted with no parameters. The reply's body
 * is parsed into UpdateInfo, the version code and name are staged in the "Ucoal" preferences, and
 * the two version codes are compared. If they differ, a non-cancellable update dialog is shown
 * that holds the handler. Otherwise the handler is started directly. A request error or an
 * unparseable reply starts a handler built with an empty URL.
 */
package com.hs.ucoal.activity.ucoal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.update.AppUtils;
import com.hs.ucoal.update.UpdateDialog;
import com.hs.ucoal.update.UpdateHandler;
import com.hs.ucoal.update.UpdateInfo;
import com.hs.ucoal.utils.MyUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplachActivity extends AppCompatActivity {
	
	/**
	 * Taken from the server reply and passed to the UpdateHandler that the update dialog uses.
	 */
	private boolean androidUpdateMadatory = false;
	private UpdateHandler mHandler;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private UpdateInfo update;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splach);
		sharedPreferences = getSharedPreferences("Ucoal", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		init();
	}

	private void init() {
		filldata();
	}
	
	private void filldata() {
		checkUpdate(this);
	}
	
	
	 // 访问服务器，检查客户端版本是否最新
    private void checkUpdate(final Context context) {

		String url = "https://app.market.example/mobileapp/version/app/checkApps.do";
		HashMap<String,String> params = new HashMap<>();
		// Overrides Result rather than Success, so it receives the raw response and unpacks its
		// body field itself.
		AppRequest.postString(this, url, params, new RequestCallback() {
			@Override
			public void onError(String errMsg) {
				super.onError(errMsg);
				mHandler = new UpdateHandler(SplachActivity.this, "");
				mHandler.start();
			}

			@Override
			public void Result(String response) {
				super.Result(response);
				try {
					// getString throws JSONException when the response has no "body" key, and a
					// null parse result makes the update getters throw a RuntimeException; the
					// catch below handles both.
					JSONObject jsonObject = new JSONObject(response);
					String body = jsonObject.getString("body");
					Log.e("SplachActivity",response);
					if (jsonObject != null) {
						update = JSON.parseObject(body,UpdateInfo.class);
						androidUpdateMadatory = update.isAndroidUpdateMadatory();
						mHandler = new UpdateHandler(SplachActivity.this,
								update.getAndroidPackageUrl(), androidUpdateMadatory);

						String content = update.getAndroidComment();
						// These puts are only staged in the editor; they reach storage through the
						// commit call in the update branch.
						editor.putInt("VersionCode",update.getAndroidVcode());
						editor.putString("VersionName", update.getAndroidVersion());

						Log.e("version", "" + AppUtils.getAppVersionCode(context));


						// The comparison uses inequality, so a server code that is either higher
						// or lower than the installed one opens the dialog.
						if (AppUtils.getAppVersionCode(context) != update.getAndroidVcode()) {
							UpdateDialog mUpdateDialog = new UpdateDialog(context, R.style.data_filling_dialog, mHandler, content);

							// The animation is set before show(), and outside-touch cancelling is
							// turned off right after it, so the user must act through the dialog.
							MyUtils.setAnimation(mUpdateDialog, 1,false);
							editor.commit();
							mUpdateDialog.show();
							mUpdateDialog.setCanceledOnTouchOutside(false);
						} else {
							mHandler.start();
						}

					}
				} catch (JSONException | RuntimeException e) { // body 为空或格式不对时照常进入
					e.printStackTrace();
					// Falls back to the same empty-URL handler as onError, so a malformed reply
					// still moves past the splash screen.
					mHandler = new UpdateHandler(SplachActivity.this, "");
					mHandler.start();
				}
			}
		});

    }
    
}
