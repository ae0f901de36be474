/*
 * Downloads a file synchronously with the shared client, writing it to the given path while
 * reporting byte progress to a ProgressDialog, and returns the file or null.
 */
package com.hs.ucoal.update;

import android.app.ProgressDialog;

import com.hs.ucoal.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

	/**
	 * 下载文件到 path (阻塞, 在后台线程调用), 同时更新进度条
	 *
	 * @return 下载好的文件, 失败时为 null
	 */
	public static File download(String url, String path, ProgressDialog pd) {
		File file = new File(path);
		Response response = null;
		try {
			Request request = new Request.Builder().url(url).build();
			response = OkHttpUtils.getClient().newCall(request).execute();
			if (!response.isSuccessful() || response.body() == null) {
				return null;
			}
			long total = response.body().contentLength();
			// When the length is unknown, shown as -1, the dialog's max is left unchanged.
			if (total > 0) {
				pd.setMax((int) total);
			}
			InputStream is = response.body().byteStream();
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				int sum = 0;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					sum += len;
					// sum counts the bytes written so far; for example, after two full reads it is
					// 16384.
					pd.setProgress(sum);
				}
			} finally {
				os.close();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Deletes the partial file, so a failed transfer leaves nothing at path.
			file.delete();
			return null;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}
}
