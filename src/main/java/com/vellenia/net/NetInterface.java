/*
 * Process-wide static configuration for the network library, filled once by init from the
 * Application and read by the request classes through the static getters. init also creates a
 * main-looper Handler if none exists, may start local usage logging when the privacy agreement was
 * accepted, installs the crash handler, schedules a delayed product-state check that can terminate
 * the process, and registers activity lifecycle tracking. That tracking counts live activities and
 * uploads the usage log when the last non-login activity is destroyed.
 */
package com.vellenia.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataProduct;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.CrashHandler;
import com.vellenia.net.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.net.util.UseLogUtil;

/**
 * Net库接口.
 */
public class NetInterface {
	/**
	 * Application context used for string resources and lifecycle registration; it stays null
	 * until init runs.
	 */
	private static Application mContext;
	private static String mProductId;
	private static String WX_APP_ID;
	private static String WX_APP_SECRET;
	private static long startTime;
	private static Class<? extends Activity> mLoginActityClazz;
	private static IRelogin mRelogin;
	/**
	 * Main-thread handler, created only on the first init call and kept across later calls.
	 */
	public static Handler handler;

	/**
	 * 初始化Net库,放在Application中调用
	 *
	 * @param context
	 * @param productId
	 * @param loginActivity 登录界面 用登录失效跳转界面
	 */
	public static void init(Application context, String productId, Class<? extends Activity> loginActivity, IRelogin relogin){
		Log.v("DESC",  "Net 库的初始化内容");
		if(context == null){
			throw new RuntimeException("NetInterface init context can not be null");
		}
		// The null check means repeated init calls reuse the first handler instead of creating
		// another.
		if(handler == null){
			try {
				handler = new Handler (context.getMainLooper());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mContext = context;
		mProductId = productId;
		mLoginActityClazz = loginActivity;
		mRelogin = relogin;
		resetStartTime();
		if(PrivacyPolicyUserAgreementUtil.isAgreeed()){
			//如果已同意用户服务和隐私协议则初始化使用日志
			UseLogUtil.addUserLogLocalStore();
		}
		CrashHandler.getInstance().init(context.getApplicationContext());
		checkProductState();
		initActivityLifecycleCallbacks();
	}

	/**
	 * 检查 Product 状态
	 */
	private static void checkProductState() {
		/*延迟3秒后请求产品状态，产品被禁用时退出应用*/
		new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				new NetDataProduct().checkState(new AbsRequestBack<JsonElement>(false) {
					@Override
					public void requestSuccessBack(JsonElement state) {
						super.requestSuccessBack(state);
						//判断产品状态是否正常
						boolean productable = ReBean.getBoolean(state);
						if(!productable){
							productForbidden();
						}
					}
				});
			}
		}.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * Shows a long toast, then a background thread waits 3 s so the message can be seen before
	 * System.exit(0) ends the process.
	 */
	protected static void productForbidden() {
		Toast.makeText(mContext, mContext.getString(R.string.product_forbidden), Toast.LENGTH_LONG).show();
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.exit(0);
			}
		}).start();
	}

	/**
	 * Number of activities created minus destroyed; stopping or backgrounding an activity does not
	 * change it.
	 */
	private static int activityCount;
	private static void initActivityLifecycleCallbacks() {
		mContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activityCount++;
				Resources resources = activity.getResources();
				if (resources != null) {
					Configuration configuration = resources.getConfiguration();
					// Overwrites each new activity's configuration so that system font scaling is
					// ignored.
					configuration.fontScale = 1;//1为标准字体大小，1.3则为1.3倍的标准字体大小；
					// Also resets densityDpi to 0 before pushing the configuration back with
					// updateConfiguration.
					configuration.densityDpi = 0;//表示像素密度，160为标准像素密度，240则为1.5的像素密度；
					resources.updateConfiguration(configuration, resources.getDisplayMetrics());
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// 当前应用的所有页面都退出了，说明应用退出了，就提交使用日志
				activityCount--;
				Log.d("BaseApplication", "onActivityDestroyed activityCount:"+activityCount);
				// When the count reaches 0, the usage log is uploaded unless the last destroyed
				// activity is the registered login activity; if no login class was registered, it
				// is always uploaded.
				if (activityCount == 0) {
					if(getLoginActityClazz() != null){
						if(getLoginActityClazz() == activity.getClass()){
							// 登录页面就不管
						}else{
							// 但凡不是登录页面，activityCount==0，都直接提交日志，来保证崩溃日志提交的及时性
							Log.w("BaseApplication", "onActivityDestroyed activityCount==0 且不是登录页面，提交日志");
							UseLogUtil.addUseLog();
						}
					}else{
						// 但凡不是登录页面，activityCount==0，都直接提交日志，来保证崩溃日志提交的及时性
						Log.w("BaseApplication", "onActivityDestroyed activityCount==0 没有登录页面，提交日志");
						UseLogUtil.addUseLog();
					}
				}
			}
		});
	}

	/**
	 * 设置微信APPID 和 APPSECRET
	 * @param wxAppId
	 * @param wxAppSecret
	 */
	public static void setWeChat(String wxAppId, String wxAppSecret){
		WX_APP_ID = wxAppId;
		WX_APP_SECRET = wxAppSecret;
	}

	/**
	 * 重新设置日志开始时间，用于上次日志提交后或者退出登录
	 */
	public static void resetStartTime(){
		Log.v("DESC",  "重新设置日志开始时间，用于上次日志提交后或者退出登录");
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * 获取当前的上下文
	 * 
	 * @return 返回当前的上下文
	 */
	public static Context getContext() {
		Log.v("DESC",  "当前的上下文");
		return mContext;
	}

	/**
	 * 获取产品 id
	 *
	 * @return  返回当前的产品 id
	 */
	public static String getProductId() {
		Log.v("DESC",  "当前的产品id");
		return mProductId;
	}
	
	/**
	 * 获取微信id
	 *
	 * @return 返回当前的微信id
	 */
	public static String getWxAppId() {
		Log.v("DESC",  "微信id");
		// Throws instead of returning null when setWeChat has not been called; getWxAppSecret
		// works the same way.
		if(WX_APP_ID == null){
			throw new RuntimeException("请在Application中提供或者调用setWeChat()设置值");
		}
		return WX_APP_ID;
	}
	
	/**
	 * 微信Secret
	 *
	 * @return 返回当前的微信Secret
	 */
	public static String getWxAppSecret() {
		Log.v("DESC",  "微信Secret");
		if(WX_APP_SECRET == null){
			throw new RuntimeException("请调用在Application中提供或者setWeChat()设置值");
		}
		return WX_APP_SECRET;
	}
	
	/**
	 * 获取日志开始时间，用于日志记录
	 */
	public static Long getStartTime(){
		Log.v("DESC",  "获取日志开始时间，用于日志记录");
		// The primitive long is auto-boxed; before init or resetStartTime it is 0.
		return startTime;
	}

    /**
     * 获取登录界面的Cllass
     */
    public static Class<? extends Activity> getLoginActityClazz() {
        Log.v("DESC","获取登录界面的Cllass");
        return mLoginActityClazz;
    }

	/**
	 * 获取重新登陆跳转到登录之前的接口
	 *
	 */
	public static IRelogin getRelogin() {
		Log.v("DESC",  "获取重新登陆跳转到登录之前的接口");
		return mRelogin;
	}

	/**
	 * 重新登陆跳转到登录之前的接口 用于上传用户信息
	 */
	public interface IRelogin{
		/** 重新登陆跳转到登录之前 调用此方法 在跳转到登录页面之前*/
		void relgoinBefor();
	}
}
