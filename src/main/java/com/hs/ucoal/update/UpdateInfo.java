/*
 * Plain holder for the server's version data: whether the update is forced, the package address,
 * the notes, the numeric code and the display name.
 */
package com.hs.ucoal.update;

/**
 * 服务器返回的版本信息
 */
public class UpdateInfo {

	/**
	 * A primitive boolean, so it is false until set.
	 */
	private boolean androidUpdateMadatory;	// 是否强制更新
	private String androidPackageUrl;		// 安装包地址
	private String androidComment;			// 更新说明
	/**
	 * An int like the versionCode from AppUtils.getAppVersionCode, which makes the two directly
	 * comparable.
	 */
	private int androidVcode;				// 版本号
	private String androidVersion;			// 版本名称

	public boolean isAndroidUpdateMadatory() {
		return androidUpdateMadatory;
	}

	public void setAndroidUpdateMadatory(boolean androidUpdateMadatory) {
		this.androidUpdateMadatory = androidUpdateMadatory;
	}

	public String getAndroidPackageUrl() {
		return androidPackageUrl;
	}

	public void setAndroidPackageUrl(String androidPackageUrl) {
		this.androidPackageUrl = androidPackageUrl;
	}

	public String getAndroidComment() {
		return androidComment;
	}

	public void setAndroidComment(String androidComment) {
		this.androidComment = androidComment;
	}

	public int getAndroidVcode() {
		return androidVcode;
	}

	public void setAndroidVcode(int androidVcode) {
		this.androidVcode = androidVcode;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}
}
