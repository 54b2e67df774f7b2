/*
 * Runs the launch screen: once READ_PHONE_STATE is granted it requests the version check (sequence
 * 21) and stores the returned version. Unless that response's code is "202", it then requests the
 * flash advert (sequence 131). The advert is compared with a JSON copy and an image kept in a
 * cache directory. If a cached ad is inside its online/offline window, hasValidAd, adImagePath and
 * adLinkUrl are set. Each ad path ends by posting MSG_JUMP_AD with a 500 ms delay, and the handler
 * reads those three fields to pick the next screen. The fields must therefore be set before the
 * message is posted.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.AdvertBean;
import com.garnevel.houseloan.agent.bean.VersionBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.GsonUtils;
import com.garnevel.houseloan.agent.network.utils.LogUtils;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.network.utils.UrlUtils;
import com.garnevel.houseloan.agent.service.AdNetDataService;
import com.garnevel.houseloan.agent.util.DateUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Call;

public class StartActivity extends BaseActivity {
	/**
	 * The only message code the handler acts on; it is posted with a 500 ms delay from every
	 * advert outcome.
	 */
	private final int MSG_JUMP_AD = 2;
	/**
	 * True only when a cached ad image exists and the current time is within its online/offline
	 * window; otherwise the jump skips the splash advert.
	 */
	private boolean hasValidAd = false;
	private String adImagePath, adLinkUrl;
	/**
	 * The callback reads hasValidAd, adImagePath and adLinkUrl when the message is delivered, not
	 * when it is posted.
	 */
	private Handler jumpHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (null != msg) {
				switch (msg.what) {
				case MSG_JUMP_AD:
					jumpToNext(hasValidAd, adImagePath, adLinkUrl);
					break;
				default:
					break;
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	public static boolean hasShownSplash = false;
	public static boolean hasCheckedVersion = false;
	public static boolean hasCheckedAd = false;
	public static boolean hasAdReady = false;
	public static boolean hasNetworkError = false;
	// 版本校验接口是否失败
	public static boolean versionRequestFailed = false;

	@Override
	public void initView() {
		setContentWithMode(R.layout.activity_start, PageMode.NO_TOPBAR_DEFAULT_PAGE);
	}


	@Override
	public void initData() {
		setCheckGesture(false);//启动页不手势解锁
	}

	@Override
	public void setListeners() {
		ButterKnife.bind(this);
	}

	@Override
	public void loadData() {
		// The whole launch flow (version check, then advert) starts only from this grant callback.
		requestPermissions(new OnPermissionGrantedListener() {
			@Override
			public void onGranted() {
				checkVersion();
			}
		}, R.string.ask_again, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * 检查更新
	 */
	private void checkVersion() {
		RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.goUpAppVersionUrl);
		requestBuilder.addParam("pid", DeviceUtils.getPid(this));
		requestBuilder.addParam("appVersion", DeviceUtils.getVersionName(this));
		requestBuilder.addParam("operatSystem", "android");
		// Sequence 21 routes the reply to the first case of onResponse.
		requestData(21, requestBuilder, VersionBean.class, false);
	}

	/**
	 * SplashActivity展示的广告
	 */
	private void checkAdv() {
		RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryAllPagesUrl);
		requestBuilder.addParam("pid", DeviceUtils.getPid(this));
		requestBuilder.addParam("type", "FLASH");
		// Sequence 131 routes the reply to handleAdResponse.
		requestData(131, requestBuilder, AdvertBean.class, false);
	}

	@Override
	public void onResponse(Call call, int sequence, ResponseBean response) {
		super.onResponse(call, sequence, response);
		switch (sequence) {
		case 21:
			if (handleError(response)) {
				VersionBean versionBean = (VersionBean) response.getData();
				if (null != versionBean) {
					// 本地保存
					SessionManager.saveVersion(versionBean);
				}
			} else {
				versionRequestFailed = true;
			}
			// Any code other than "202" goes on to the advert request, including a failed version
			// check, so a failing network still reaches the cached-ad fallback.
			if (!"202".equals(response.getCode())) {
				checkAdv();
			}
			break;
		case 131:
			handleAdResponse(response);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The destination is SplashActivity with the ad path and link when an ad is valid. Otherwise
	 * an empty "is_open_guide" preference opens GuideActivity, and any stored value opens
	 * MainActivity.
	 */
	private void jumpToNext(boolean hasValidAd, String adImagePath, String linkUrl) {
		if (hasValidAd) {
			Bundle bundle = new Bundle();
			bundle.putString("AD_PATH", adImagePath);
			bundle.putString("AD_LINK_URL", linkUrl);
			startActivity(SplashActivity.class, bundle);
		} else {
			if (TextUtils.isEmpty(PrefsHelper.getString("is_open_guide"))) {
				startActivity(GuideActivity.class);
			} else {
				startActivity(MainActivity.class);
			}
		}
		// Finishing removes the launch screen from the back stack whichever branch ran.
		this.finish();
	}

	private void handleAdResponse(ResponseBean response) {
		if (handleError(response)) {
			final AdvertBean advertBean = (AdvertBean) response.getData();
			if (null != advertBean) {
				// 判断图片有效性
				if (StringUtils.isEmpty(advertBean.getImgUrl())) {
					// No image URL means there is nothing to show, so the jump proceeds with
					// hasValidAd still false.
					jumpHandler.sendEmptyMessageDelayed(MSG_JUMP_AD, 500);
				} else {
					final String imgUrl = advertBean.getImgUrl();
					final String imgName = UrlUtils.getFileName(imgUrl);
					// The file name taken from the image URL is the key used to find the cached
					// image on disk.
					downloadAdIfNeeded(advertBean, imgName, imgUrl);
				}
			} else {
				jumpHandler.sendEmptyMessageDelayed(MSG_JUMP_AD, 500);
			}
		} else {
			// 网络请求失败尝试读缓存的数据
			checkAdCache();
		}
	}
	
	// 写入广告JSON文件
	private void saveAdJson(String path, String json) {
		// Overwrites snailaddata.json in the given directory. IO errors are only logged, so
		// callers continue even when the write fails.
		FileWriter fw = null;
		try {
			fw = new FileWriter(new File(path, "snailaddata.json"));
			fw.write(json);
		} catch (IOException e1) {
			LogUtils.logErrorWithTag(StartActivity.class.getSimpleName(), e1.toString());
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ie) {
					LogUtils.logErrorWithTag(StartActivity.class.getSimpleName(), ie.toString());
				}
			}
		}
	}
	
	/**
	 * Returns null when the directory is null or missing, the JSON file is absent, the text is
	 * empty, or parsing fails. Lines are joined without separators, which is harmless for JSON.
	 */
	private AdvertBean readAdCache(File adPath) {
		if (adPath == null)
			return null;
		if(adPath.exists()){
			File adJsonFile = new File(adPath, "snailaddata.json");
			if (!adJsonFile.exists()) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			BufferedReader reader;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(adJsonFile)));
				String line;
				try {
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
				} catch (Exception e) {
					LogUtils.logErrorWithTag("json open exception", e.toString());
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						LogUtils.logErrorWithTag("json close exception", e.toString());
					}
				}
			} catch (Exception e) {
				LogUtils.logErrorWithTag("json open exception", e.toString());
			}
			// A read failure part-way leaves partial text, which usually fails to parse and yields
			// null.
			String jsonStr = sb.toString();
			if (!StringUtils.isEmpty(jsonStr)) {
				try {
					return GsonUtils.fromJson(jsonStr, AdvertBean.class);
				} catch (Exception e) {
					LogUtils.logErrorWithTag("JSON解析异常!", e.toString());
				}
			}
		}
		return null;
	}

	/**
	 * Uses StorageUtils.adDataDir when external storage reports mounted, otherwise "addata" under
	 * the app cache dir. The directory is created if absent.
	 */
	private File getAdCacheDir() {
		// 获取缓存路径
		File cacheDir;
		//SD卡是否挂载上
		if(Environment.MEDIA_MOUNTED.endsWith(Environment.getExternalStorageState())){
			cacheDir = new File(StorageUtils.adDataDir);
		}else{
			//获取系统data/data/包名/cache路径缓存文件夹
			cacheDir = new File(getCacheDir(), "addata");
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
	
	private void checkAdCache() {
		requestPermissions(new OnPermissionGrantedListener() {
			@Override
			public void onGranted() {
				// While the guide flag is empty, the external ad directory is wiped before
				// reading, so no cached ad can be found there until the guide flag is stored.
				if (TextUtils.isEmpty(PrefsHelper.getString("is_open_guide"))) {
					StorageUtils.deleteRecursively(new File(StorageUtils.adDataDir));
				}
				File cacheDir = getAdCacheDir();
				String cachePath = cacheDir.getAbsolutePath();
				AdvertBean adData = readAdCache(cacheDir);
				if (null != adData) {
					if (!StringUtils.isEmpty(adData.getImgUrl())) {
						String url = adData.getImgUrl();
						String name = UrlUtils.getFileName(url);
						if (!StringUtils.isEmpty(adData.getOnlineTime()) && !StringUtils.isEmpty(adData.getOfflineTime())) {
							// Both bounds are inclusive. Example: online 10:00, offline 18:00, now
							// 12:00 gives onlineTime <= curTime <= offlineTime, so the ad counts
							// as valid.
							long curTime = System.currentTimeMillis(), onlineTime = DateUtils.toMillis(adData.getOnlineTime()), offlineTime = DateUtils.toMillis(adData.getOfflineTime());
							// The cached JSON alone is not enough; the image file named after the
							// URL must also exist.
							if (curTime >= onlineTime && curTime <= offlineTime && new File(cachePath, name).exists()) {// 在有效期内
								hasValidAd = true;
								adImagePath = cachePath + File.separator + name;
								adLinkUrl = adData.getLinkUrl();
							}
						}
					}
				}
				// Posted whether or not a valid ad was found, so the app always leaves this
				// screen.
				jumpHandler.sendEmptyMessageDelayed(MSG_JUMP_AD, 500);
			}
		}, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Reuses the cache only when the image exists and the cached JSON has a non-empty updateTime
	 * equal to the new advert's. Otherwise it rewrites the JSON and starts a download if the image
	 * is missing.
	 */
	private void downloadAdIfNeeded(final AdvertBean advertBean, final String imgName, final String url) {
		requestPermissions(new OnPermissionGrantedListener() {
			@Override
			public void onGranted() {
				if (TextUtils.isEmpty(PrefsHelper.getString("is_open_guide"))) {
					StorageUtils.deleteRecursively(new File(StorageUtils.adDataDir));
				}
				File cacheDir = getAdCacheDir();
				String cachePath = cacheDir.getAbsolutePath();
				AdvertBean adData = readAdCache(cacheDir);// 读取缓存
				File adImgFile = new File(cachePath, imgName);
				if (adImgFile.exists() && null != adData && !StringUtils.isEmpty(adData.getUpdateTime())
						&& adData.getUpdateTime().equals(advertBean.getUpdateTime())) {
					if (!StringUtils.isEmpty(adData.getOnlineTime()) && !StringUtils.isEmpty(adData.getOfflineTime())) {
						long curTime = System.currentTimeMillis(), onlineTime = DateUtils.toMillis(adData.getOnlineTime()), offlineTime = DateUtils.toMillis(adData.getOfflineTime());
						if (curTime >= onlineTime && curTime <= offlineTime) {// 在有效期内
							hasValidAd = true;
							adImagePath = cachePath + File.separator + imgName;
							adLinkUrl = adData.getLinkUrl();
						}
					}
				} else {
					// The new advert JSON is written even when the old image file is still
					// present.
					saveAdJson(cachePath, GsonUtils.toJson(advertBean));
					// If an image with this name already exists but updateTime changed, it is kept
					// as is and not downloaded again.
					if (!new File(cachePath, imgName).exists()) {
						// The service saves into cachePath's temp folder and moves the image up into
						// cachePath. hasValidAd stays false on this branch, so a freshly fetched ad is
						// not shown on this launch.
						Intent service = new Intent(StartActivity.this, AdNetDataService.class);
						service.putExtra("PARAM_SERVICE_SAVEDIR", cachePath + File.separator + "temp" + File.separator);
						service.putExtra("PARAM_SERVICE_FILENAME", imgName);
						service.putExtra("PARAM_SERVICE_DOWNLOADURL", url);
						startService(service);
					}
				}
				// Posted on both branches, so the download never delays navigation.
				jumpHandler.sendEmptyMessageDelayed(MSG_JUMP_AD, 500);
			}
		}, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	public void onClickEvent(View view) {}

	/**
	 * Left empty, so the base class's back hook does nothing on this screen.
	 */
	@Override
	public void goBack() {
		
	}

	@Override
	public void onRetry() {
	}

}
