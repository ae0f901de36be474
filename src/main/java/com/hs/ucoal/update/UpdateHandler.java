/*
 * Drives the splash and update flow through three message codes on a Handler. Code 0 opens the
 * main or guide screen based on the stored login flag and finishes the splash; code 1 downloads an
 * APK on a worker thread with a progress dialog and installs it only when its signatures match the
 * installed app; code 2 handles a skipped update. The mandatory flag decides whether the app goes
 * on or exits after a download or skip. start() and go() both end by sending code 0 back to this
 * handler.
 */
package com.hs.ucoal.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.ucoal.activity.ucoal.GuideActivity;
import com.hs.ucoal.activity.ucoal.MainActivity;
import com.hs.ucoal.manager.UserInfoManager;

import java.io.File;
import java.util.Arrays;

public class UpdateHandler extends Handler {

	private Context mContext;
	private String androidPackageUrl;

	/**
	 * Left at -1 by the two-argument constructor, in which case neither the download nor code 2
	 * goes on to the next screen or exits.
	 */
	private int androidUpdateMadatory = -1;				//  0 不强制更新; 1 强制更新


	public UpdateHandler(Context context, String url) {
		mContext = context;
		androidPackageUrl = url;
	}

	public UpdateHandler(Context context, String url, Boolean isMadatory) {
		mContext = context;
		androidPackageUrl = url;
		if (isMadatory){
			androidUpdateMadatory = 1;
		}else {
			androidUpdateMadatory = 0;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			
			// Casting mContext to Activity means this handler must be built with an Activity.
			if (UserInfoManager.getUserLogin(mContext)) {
				Intent intent = new Intent(mContext, MainActivity.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, GuideActivity.class);
				mContext.startActivity(intent);
			}
			((Activity) mContext).finish();
			break;
		case 1:
			// 弹出提示进度条
			final ProgressDialog pd = new ProgressDialog(mContext);
			
			pd.setCancelable(false);// 必须下载完毕
			pd.setTitle("更新提醒:");
			pd.setMessage("正在下载更新apk");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.show();// 显示提示
			// The download only runs when external storage is mounted; otherwise a toast is shown
			// and the next screen opens after the one-second delay.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				new Thread() {

					@Override
					public void run() {
						//  设置本地存储地址
						File f = new File(mContext
								.getExternalFilesDir(null), "youmei.apk");
						// 下载apk的操作

						File file = DownloadManager.download(androidPackageUrl,
								f.getAbsolutePath(), pd);
						// A failed download or a signature mismatch skips installing, but the
						// dialog and mandatory handling below still run.
						if (file != null && isSignedAsInstalledApp(file)) {
							AppUtils.installApplication(mContext, file);
						}
						// 让提示消失
						pd.dismiss();
						// Non-mandatory goes on to the next screen at once; mandatory exits the
						// process once the download attempt ends.
						if (androidUpdateMadatory != -1){
							// 0 不强制更新
							// 1 强制更新
							if (androidUpdateMadatory==0){
								go();
							}else if (androidUpdateMadatory==1){
								System.exit(0);
							}
						}

					}
				}.start();
			} else {
				Toast.makeText(mContext, "sd卡不可用", Toast.LENGTH_SHORT).show();
				// 让activity开始跳转
				start();
			}
			break;
		case 2:
			// Code 2 with a non-mandatory update moves on after a one-second delay; a mandatory
			// one exits the app.
			if (androidUpdateMadatory == 0){
				start();
			}else if (androidUpdateMadatory == 1){
				//  退出 App
				System.exit(0);
			}
			break;
		}
	}

	/**
	 * Sleeps on its own thread so the splash stays at least one second before go() sends code 0.
	 */
	public void start() {
		new Thread() {
			@Override
			public void run() {
				try {
					// 使splash在屏幕至少显示1秒钟

					sleep(1000);
					go();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * True only when the archive parses, has signatures, has the running app's package name and
	 * carries signatures equal, in order, to the installed package's; any other case, including a
	 * missing installed package, gives false.
	 */
	private boolean isSignedAsInstalledApp(File apk) {
		PackageManager pm = mContext.getPackageManager();
		String packageName = mContext.getPackageName();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0 || !packageName.equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null
					&& Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sends code 0 to this handler, so it can be called from a worker thread and the screen switch
	 * still runs on the handler's thread.
	 */
	public void go() {
		Message msg = Message.obtain();
		msg.what = 0;
		sendMessage(msg);
	}
}
