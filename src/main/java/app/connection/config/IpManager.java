/*
 * Keeps the list of connection addresses, persisted as a semicolon-terminated string in shared
 * preferences and cached as a parsed list in memory. updateIpList stores non-empty lists.
 * getIpList returns the cached list or parses the stored string, and returns null when nothing
 * usable is stored. The store is created with the facade context when the class is initialized.
 */
package app.connection.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.channel.address.ChannelContext;
import app.util.AppLog;
import app.connection3.ConnectionFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置地址
 */
public class IpManager {
	public static final String TAG = "IpManager";

	public static final IpListStore CACHE = new IpListStore(ConnectionFacade.getContext(), "Connection");

	/**
	 * 更新Host
	 */
	public static void updateIpList(List<ChannelContext> domainList) {
		// Null or empty updates are ignored, so an update never clears the stored addresses.
		if (domainList != null && domainList.size() >= 1) {
			AppLog.debug(TAG, "更新 host: " + domainList.toString());
			CACHE.saveIpList(domainList);
		}
	}

	public static List<ChannelContext> getIpList() {
		List<ChannelContext> domain = CACHE.loadIpList();
		if (domain == null || domain.size() < 1) {
			AppLog.warn(TAG, "用户链接地址为空，重新请求地址");
		}
		return domain;
	}

	public static class IpListStore {
		// name
		public static final String PREFS_NAME = "connection";
		// key
		public String key;
		// configs
		public final SharedPreferences prefs;
		public List<ChannelContext> cachedList;

		public IpListStore(Context context, String key) {
			prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			this.key = key;
		}

		/**
		 * 本地存储
		 */
		public void saveIpList(@NonNull List<ChannelContext> list) {
			StringBuilder builder = new StringBuilder();
			for (ChannelContext addr : list) {
				builder.append(addr.toString()).append(";");
			}
			String value = builder.toString();
			String old = prefs.getString(key, "");
			// 是否相等
			if (old.equals(value)) {
				return;
			}
			prefs.edit().putString(key, value).apply();
			synchronized (this) {
				this.cachedList = list;
			}
		}

		/**
		 * 加载ip列表
		 */
		public List<ChannelContext> loadIpList() {
			synchronized (this) {
				if (this.cachedList != null) {
					return this.cachedList;
				}
			}
			String value = prefs.getString(key, "");
			// For a stored "a.com:443;b.com:80;" split drops the trailing empty piece and two
			// addresses are built; an empty stored string yields one empty piece that is skipped,
			// so null is returned and nothing is cached.
			String[] ipInfo = value.split(";");
			List<ChannelContext> list = null;
			for (String temp : ipInfo) {
				// 无内容
				if (TextUtils.isEmpty(temp)) {
					continue;
				}
				String[] data = temp.split(":");
				// 不符合规则
				if (data.length != 2) {
					continue;
				}
				// 初始化
				if (list == null) {
					list = new ArrayList<>();
				}
				// A port that is not a number makes parseInt throw NumberFormatException out of
				// this method.
				int ei = Integer.parseInt(data[1]);
				list.add(new ChannelContext(data[0], ei));
			}
			synchronized (this) {
				if (list != null && list.size() > 0) {
					this.cachedList = list;
				}
				return list;
			}
		}
	}
}
