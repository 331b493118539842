/*
 * Holds the display options for a feed list page. Settings are changed through chainable setters
 * that return the same instance, and the page also holds two caches created on first use. By
 * default the favorite page and direct play options are off, while the avatar, update time and ad
 * logo options are on.
 */
package com.smart.jijia.android.tiantianVideo;

import android.support.annotation.NonNull;

import com.smart.jijia.android.tiantianVideo.newscard.AdSdkViewCache;
import com.smart.jijia.android.tiantianVideo.newscard.cache.EntryElementCache;

/**
 * 信息流列表页，用于显示信息流列表
 */
public class SmartInfoPage {

	/**
	 * SDK 控件参数设置
	 */
	private SmartInfoWidgetParams smartInfoWidgetParams;
	/**
	 * 是否为自选页
	 */
	private boolean isFavoritePage = false;
	/**
	 * 是否展示头像
	 */
	private boolean supportComBoxAvatar = true;
	/**
	 * 是否展示更新时间
	 */
	private boolean supportComBoxUpdateTime = true;
	/**
	 * 是否显示广告LOGO
	 */
	private boolean supportComBoxAdLogo = true;
	/**
	 * 是否支持直接播放
	 * */
	private boolean supportDirectPlay = false;
	/**
	 * 广告SDK视图缓存
	 */
	private AdSdkViewCache mAdSdkViewCache;
	/**
	 * EntryElement 缓存
	 */
	private EntryElementCache entryElementCache;

	/**
	 * Creates the cache on the first call when none was set, so the getter never returns null.
	 */
	@NonNull
	public AdSdkViewCache getAdSdkViewCache() {
		if (mAdSdkViewCache == null) {
			mAdSdkViewCache = new AdSdkViewCache(5);
		}
		return mAdSdkViewCache;
	}

	/**
	 * Synchronized, so concurrent first calls create only one cache.
	 */
	public synchronized EntryElementCache getEntryElementCache() {
		if (entryElementCache == null) {
			entryElementCache = new EntryElementCache();
		}
		return entryElementCache;
	}

	/**
	 * 获取SDK控件参数设置
	 */
	public SmartInfoWidgetParams getSmartInfoWidgetParams() {
		return smartInfoWidgetParams;
	}

	/**
	 * 是否为自选页
	 */
	public boolean isFavoritePage() {
		return isFavoritePage;
	}

	/**
	 * 是否显示广告LOGO
	 */
	public boolean isSupportComBoxAdLogo() {
		return supportComBoxAdLogo;
	}

	/**
	 * 是否展示头像
	 */
	public boolean isSupportComBoxAvatar() {
		return supportComBoxAvatar;
	}

	/**
	 * 是否展示更新时间
	 */
	public boolean isSupportComBoxUpdateTime() {
		return supportComBoxUpdateTime;
	}
	public boolean isSupportDirectPlay(){
		return supportDirectPlay;
	}

	/**
	 * A null argument is ignored and the current cache is kept, or a default one is created later
	 * by the getter.
	 */
	public SmartInfoPage setAdSdkViewCache(AdSdkViewCache adSdkViewCache) {
		if (adSdkViewCache != null) {
			mAdSdkViewCache = adSdkViewCache;
		}
		return this;
	}

	/**
	 * 设置自选页
	 */
	public SmartInfoPage setFavoritePage(boolean isFavoritePage) {
		this.isFavoritePage = isFavoritePage;
		return this;
	}

	/**
	 * 设置SDK控件参数
	 */
	public SmartInfoPage setSmartInfoWidgetParams(SmartInfoWidgetParams params) {
		// No null check is made here; the getter returns whatever was stored.
		this.smartInfoWidgetParams = params;
		return this;
	}

	/**
	 * 设置是否显示广告LOGO
	 */
	public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
		this.supportComBoxAdLogo = supportComBoxAdLogo;
		return this;
	}

	/**
	 * 设置是否展示头像
	 */
	public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
		this.supportComBoxAvatar = supportComBoxAvatar;
		return this;
	}

	/**
	 * 设置是否展示更新时间
	 */
	public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
		this.supportComBoxUpdateTime = supportComBoxUpdateTime;
		return this;
	}
	/**
	 * Off by default; the value is read back through isSupportDirectPlay.
	 */
	public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay){
		this.supportDirectPlay = supportDirectPlay;
		return this;
	}


}
