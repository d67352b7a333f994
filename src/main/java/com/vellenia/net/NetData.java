/*
 * Shared request layer for API subclasses: every HTTP helper runs on ThreadPool and hands the call
 * to OkhttpUtil, either with the caller's raw CallBackUtil or, in the "Dual" variants, with a JSON
 * callback that routes into onResponseJson. onResponseJson splits on whether the URL begins with
 * getFront(): such responses carry a "status" and a "data" field, which are checked by netSecc and
 * unwrapped, and other URLs get the whole JSON object. Failures converge on reqFail or the
 * net_on_failure text, and both read their strings through NetInterface.getContext(), so
 * NetInterface.init must have run first.
 */
package com.vellenia.net;

import android.content.res.Resources;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.okHttp.CallBackUtil;
import com.vellenia.net.okHttp.OkhttpUtil;
import com.vellenia.net.thread.ThreadPool;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求默认数据转换处理 (设置请求，处理返回数据)
 */
public class NetData extends LocationData{

	/**
	 * Reads the "status" member of the response body as an int, so a body without that member
	 * fails here rather than in the caller.
	 */
	protected int getStatus(JsonObject json) {
		Log.v("DESC", "获取返回数据的状态码" + json.toString());
		return json.get("status").getAsInt();
	}

	/**
	 * Only 200, 201 and 202 count as success; for example a body with status 204 goes to reqFail
	 * instead of requestSuccessBack.
	 */
	public static boolean netSecc(int status) {
		Log.v("DESC",  "状态码是否表示成功");
		return  status == 200||status == 201||status == 202;
	}

    /**
     * A 401 status triggers the re-login callback and no error message; every other status is
     * turned into a localized message.
     */
    protected void reqFail(int status, AbsRequestBack back){
		Log.v("DESC",  "统一处理网络返回错误信息\n"+ "401时调用重新登录回调\n" +"其他不成功状态码返回对应语言的公共错误提示信息");
		if (status == 401) {
			back.requestReLoginBack();
		} else {
			// Fallback text, used whenever no string resource exists for the given status.
			String msg = NetInterface.getContext().getString(R.string.net_failed_204);
			Resources resources = NetInterface.getContext().getResources();
			try {
				// Builds a resource name such as net_failed_500 and looks it up at runtime; for a
				// status with no matching string getIdentifier yields 0, getString(0) throws, the
				// catch logs the code, and msg keeps the net_failed_204 fallback.
				int msgId = resources.getIdentifier("net_failed_" + status, "string", NetInterface.getContext().getPackageName());
				msg = NetInterface.getContext().getString(msgId);
			} catch (Exception e) {
				Log.e("sjty net ", "错误code:" + status);
			} 
			back.requestErrorBack(msg);
		}
    }
    
    /**
     * Fire-and-forget: the call returns at once, and exceptions thrown while starting the request
     * on the pool thread are only printed, never passed to callBackUtil.
     */
    protected void post(final String url, final Map<String, String> paramMap, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
        Log.v("DESC", "默认POST请求,需自行处理（成功，不成功，异常）返回");
        ThreadPool.execute(new Runnable() {
			public void run() {
		        try {
			        OkhttpUtil.okHttpPost(url, paramMap, headerMap, callBackUtil);
		    	} catch (Exception e) {
			        e.printStackTrace();
		        }
    		}
        });
    }

	/**
	 * Delegates to post, which queues its own task, so the request runs on a second pool task
	 * after this one finishes.
	 */
	protected void postDual(final String url, final Map<String, String> paramMap, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		Log.v("DESC", "默认POST 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					// With a null requestBack no callback is attached, so the response is ignored
					// entirely.
					NetData.this.post(url, paramMap, headerMap, requestBack == null? null: new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							// Transport-level failures (no response) all report the same
							// net_on_failure text, unlike status failures, which go through
							// reqFail.
							requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
						}

						public void onResponse(JsonObject json) {
							onResponseJson(requestBack, json, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    protected void get(final String url, final Map<String, String> paramMap, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
        Log.v("DESC", "默认GET请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			public void run() {
		        try {
			        OkhttpUtil.okHttpGet(url, paramMap, headerMap, callBackUtil);
		    	} catch (Exception e) {
			        e.printStackTrace();
		        }
    		}
        });
    }

	/**
	 * Same flow as postDual but calls OkhttpUtil directly from the single pool task.
	 */
	protected void getDual(final String url, final Map<String, String> paramMap, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		Log.v("DESC", "默认GET 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					OkhttpUtil.okHttpGet(url, paramMap, headerMap, requestBack == null? null: new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
						}

						public void onResponse(JsonObject json) {
							onResponseJson(requestBack, json, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }

	/**
	 * Serializes data with the date-aware Gson from ReBean on the caller's thread; because toJson
	 * returns a String, the call resolves to the String overload below, which does the actual
	 * queuing.
	 */
	protected void postJson(final String url, final Object data, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
		Log.v("DESC", "默认POST 对象（会转为json） 请求,需自行处理（成功，不成功，异常）返回");
		try {
			postJson(url, ReBean.getDateGson().toJson(data), headerMap, callBackUtil);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serialization happens before queuing. If it throws, the exception is printed and requestBack
	 * gets the failure text at once, on the caller's thread.
	 */
	protected void postJsonDual(final String url, final Object data, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		Log.v("DESC", "默认POST 对象（会转为json） 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		try {
			postJsonDual(url, ReBean.getDateGson().toJson(data), headerMap, requestBack);
		} catch (Exception e) {
			e.printStackTrace();
			if(requestBack != null){
				requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
			}
		}
	}

	/**
	 * Sends an already-serialized JSON string as the body; the string is passed through unchanged.
	 */
	protected void postJson(final String url, final String json, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
		Log.v("DESC", "默认POST json请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					OkhttpUtil.okHttpPostJson(url, json, headerMap, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }

	/**
	 * Status handling matches postDual; only the body is a raw JSON string instead of form
	 * parameters.
	 */
	protected void postJsonDual(final String url, final String json, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		Log.v("DESC", "默认POST JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					OkhttpUtil.okHttpPostJson(url, json, headerMap, requestBack == null? null: new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
						}

						public void onResponse(JsonObject json) {
							onResponseJson(requestBack, json, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Form-parameter PUT; the raw CallBackUtil receives every outcome unfiltered.
	 */
	protected void put(final String url, final Map<String, String> params, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
        Log.v("DESC", "默认PUT请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			public void run() {
		        try {
			        OkhttpUtil.okHttpPut(url, params, headerMap, callBackUtil);
		    	} catch (Exception e) {
			        e.printStackTrace();
		        }
    		}
        });
    }

	/**
	 * Same status unwrapping as the other Dual methods, applied to a form-parameter PUT.
	 */
	protected void putDual(final String url, final Map<String, String> params, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		Log.v("DESC", "默认PUT请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					OkhttpUtil.okHttpPut(url, params, headerMap, requestBack == null? null: new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							if(requestBack != null){
								requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
							}
						}

						public void onResponse(JsonObject json) {
							onResponseJson(requestBack, json, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uses the okHttpPut overload that takes a String, so the body is sent as JSON rather than
	 * form fields.
	 */
	protected void putJson(final String url, final String json, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
		Log.v("DESC", "默认PUT JSON格式字符串 请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					OkhttpUtil.okHttpPut(url, json, headerMap, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * JSON-string PUT whose responses pass through onResponseJson like every other Dual variant.
	 */
	protected void putJsonDual(final String url, final String json, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		Log.v("DESC", "默认PUT JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					OkhttpUtil.okHttpPut(url, json, headerMap, requestBack == null? null: new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							if(requestBack != null){
								requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
							}
						}

						public void onResponse(JsonObject json) {
							onResponseJson(requestBack, json, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 所有请求都可以调用
	 * @param methodType 请求方式：GET 或 POST 或HEAD 或 PUT 或DELETE 或 OPTIONS 或TRACE
	 * @param url 请求路径
	 * @param jsonStr jsonStr 不为空时，创建Json类型请求体
	 * @param file 创建请求体添加的单个文件
	 * @param fileList 创建请求体添加的单个文件集合
	 * @param fileKey 创建请求体文件标识
	 * @param fileMap 创建请求体添加的文件集合
	 * @param fileType 创建请求体添加的文件类型
	 * @param paramsMap 创建请求体添加的字段键值对
	 * @param headerMap 添加请求头
	 */
	public void request(final String methodType, final String url, final String jsonStr, final File file,
						final List<File> fileList, final String fileKey, final Map<String,File> fileMap, final String fileType,
						final Map<String, String> paramsMap, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack){
		// General entry point: every body option is forwarded as is to okHttpRequest, which
		// decides how to build the body from the non-null arguments.
		Log.v("DESC", "默认请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			public void run() {
				try {
					// The anonymous callback closes over url so that onResponseJson can decide
					// afterwards whether to unwrap the envelope.
					OkhttpUtil.okHttpRequest(methodType, url, jsonStr, file, fileList, fileKey, fileMap, fileType, paramsMap, headerMap, requestBack == null? null: new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							if(requestBack != null){
								requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
							}
						}

						public void onResponse(JsonObject json) {
							onResponseJson(requestBack, json, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
    /**
     * No-op when back is null; otherwise the URL prefix check decides whether the status/data
     * envelope applies.
     */
    protected void onResponseJson(AbsRequestBack<JsonElement> back, JsonObject json, String url){
    	if(back != null){
	    	// getFront() comes from LocationData; URLs outside that base are treated as
	    	// third-party and bypass status checks.
	    	if(url.startsWith(getFront())){
	    		if(netSecc(getStatus(json))){
		    		// On success only the "data" member is delivered, so callers never see
		    		// "status"; a missing "data" yields null from JsonObject.get.
		    		back.requestSuccessBack(json.get("data"));
	    		}else{
		    		reqFail(getStatus(json), back);
	    		}
	    	}else{
	    		// Foreign responses are delivered whole, with no status check at all.
	    		back.requestSuccessBack(json);
	    	}
    	}
    }
}
