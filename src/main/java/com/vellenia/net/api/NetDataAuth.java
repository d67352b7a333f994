/*
 * Sends the account requests of the auth module (token check, code request, login, registration,
 * password reset, contact change, third-party login and logout) to the server through helpers
 * inherited from NetData or through OkhttpUtil on ThreadPool. Each method builds a string
 * parameter map or JSON body, and most stamp it with the product id from NetInterface. Session
 * state is read and written through SessionUtil: the code, password and third-party logins save
 * the session from their successful responses, loginReg saves it from the returned body,
 * inspectToken and the registration methods first require a stored cookie, and loginOut removes
 * the session. In the hand-written callbacks a status of 200 or 201 counts as success, and any
 * other status goes to reqFail.
 */
package com.vellenia.net.api;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.okHttp.CallBackUtil;
import com.vellenia.net.okHttp.OkhttpUtil;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.UseLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description: 权限模块的http请求
 */
public class NetDataAuth extends NetData {


    /**
     * 自动login时检查token是否有效
     */
    public void inspectToken(final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "自动登录检查Token是否有效");
        // Without a stored cookie there is nothing to check, so the caller is sent straight to
        // re-login and no request is made.
        if (null == SessionUtil.getCookie()) {
            requestBack.requestReLoginBack();
            return;
        }
        postDual(POST_CHECK_SESSION_URL, null, null, requestBack);
    }

    /**
     * 全用户信息注册登陆
     */
    public void loginReg(final ClientUserLoginVo bean, final AbsRequestBack<String> requestBack) {
        Log.v("DESC", "全用户信息登录注册");
        // Both guards below end the call with only a toast: requestBack gets no callback at all,
        // so a caller waiting on it must not rely on being told.
        if (null == SessionUtil.getCookie()) {
            Toast.makeText(NetInterface.getContext(), R.string.net_need_fisrt_code, Toast.LENGTH_LONG).show();
            return;
        }
        if (null == bean.code) {
            Toast.makeText(NetInterface.getContext(), R.string.net_need_input_code, Toast.LENGTH_LONG).show();
            return;
        }
        // The product id is always overwritten here, so whatever the caller put in bean.productId
        // is never sent.
        bean.productId = NetInterface.getProductId();
        final Map<String, String> map = bean.getParamsMap();
        // The caller's callback is wrapped so the server's body can be saved as the session before
        // the caller hears of success; the caller then receives only the localized success text,
        // not the body. Only requestFailAlway is forwarded, so the caller gets no other failure
        // callback from this wrapper.
        postJsonDual(LOGIN_REG, map, null, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement entityBean) {
                super.requestSuccessBack(entityBean);
                SessionUtil.saveSession(ReBean.getString(entityBean));
                //成功后调用
                if (null != requestBack) {
                    requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                }
            }

            @Override
            public void requestFailAlway(String msg) {
                super.requestFailAlway(msg);
                if (null != requestBack) {
                    requestBack.requestFailAlway(msg);
                }
            }
        });
    }


    /**
     * 使用验证码注册登录
     * contactKey 邮箱或者电话号码
     * code       验证码
     */
    @Deprecated
    public void loginAndRegiWithCode(final String contactKey, String code, String userName, Integer age, final AbsRequestBack<String> requestBack) {
        Log.v("DESC", "用验证码注册登录");
        // Copies the separate arguments into a login bean and takes the loginReg path, so the
        // cookie and code checks apply here too.
        ClientUserLoginVo bean = new ClientUserLoginVo();
        bean.contactKey = contactKey;
        bean.code = code;
        bean.userName = userName;
        bean.age = age;
        loginReg(bean, requestBack);
    }

    /**
     * 账号密码登录
     */
    public void loginWithPwd(String contactKey, String password, final AbsRequestBack<String> requestBack) {
        Log.v("DESC", "账号密码登录");
        // All three values are sent as form parameters, with keys kept in sorted order by the
        // TreeMap.
        final Map<String, String> map = new TreeMap<String, String>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());
        map.put("password", password);
        // The request runs on ThreadPool and requestBack is called from OkHttp's callbacks without
        // a null check, so requestBack must not be null.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OkhttpUtil.okHttpPost(POST_LOG_IN_URL, map, null, new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.e("fail", e.toString());
                        requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            Log.e("su", json);
                            ReBean rb = ReBean.getDateGson().fromJson(json, ReBean.class);
                            // Both 200 and 201 count as success; only then is the session taken
                            // from the response and the caller given the success text.
                            if (rb.getStatus() == 200 || rb.getStatus() == 201) {
                                SessionUtil.saveSession(response);
                                requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            } else {
                                // Any other status, for example 400, is handed to reqFail along
                                // with the caller's callback.
                                reqFail(rb.getStatus(), requestBack);
                            }
                        } catch (Exception e) {
                            // If the body cannot be read or parsed, requestBack gets the failure
                            // text, as for a failed request.
                            Log.e("sjty net", e.getMessage(), e);
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }
                    }
                });
            }
        });
    }


    /**
     * 获取验证码
     * 60秒内重复调用会提示操作频繁
     * contactKey 邮箱或者电话号码
     */
    public void getCode(String contactKey, final AbsRequestBack<String> requestBack) {
        getCode(contactKey, 60, requestBack);
    }

    /**
     * Time in milliseconds of the last code request that passed the rate check; being static, it
     * limits every instance together.
     */
    private static long getCodeTime;

    /**
     * 获取验证码
     * contactKey 邮箱或者电话号码
     */
    public void getCode(final String contactKey, int timeLimite, final AbsRequestBack<String> requestBack) {
        Log.v("DESC", "获取验证码\ncontactKey 邮箱或电话");
        // For example, with timeLimite 60 the window is 60000 ms; a second call 30000 ms after the
        // first fails with the frequent-operation text and sends nothing. The timer is set before
        // the request is made, so a request that later fails still starts a new window.
        if (System.currentTimeMillis() - getCodeTime < timeLimite * 1000) {
            requestBack.requestBussFailBack(NetInterface.getContext().getString(R.string.frequent_operation));
            return;
        }
        getCodeTime = System.currentTimeMillis();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());// 后台配置好的APPID
        // Sends the device's language code, for example "en", so the server can pick the message
        // language.
        map.put("language", Locale.getDefault().getLanguage());
        map.put("simulation", "0");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OkhttpUtil.okHttpPost(GET_CODE, map, null, new CallBackUtil.CallBackDefault() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            Log.e("code", json);
                            ReBean rb = ReBean.getDateGson().fromJson(json, ReBean.class);
                            if (rb.getStatus() == 200 || rb.getStatus() == 201) {
                                SessionUtil.saveSession(response);
                                requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            } else {
                                reqFail(rb.getStatus(), requestBack);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }
                    }
                });
            }
        });
    }

    /**
     * 重置密码
     * 根据手机号码或邮箱重置密码
     * contactKey 邮箱或电话
     */
    public void resetPwdByContactKey(String contactKey, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "重置密码\n只有配置好的产品才能用");
        Map<String, String> map = new HashMap<String, String>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());// 后台配置好的APPID
        // Unlike getCode, this always sends the fixed language "en_US" rather than the device
        // locale.
        map.put("language", "en_US");
        map.put("simulation", "0");
        postDual(RESET_PWD_BY_CONTACTKEY, map, null, requestBack);
    }


    /**
     * 全用户信息的注册
     * bean 实体类存所有的详细用户信息
     */
    public void regWithAll(ClientUserLoginVo bean, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "全用户信息的注册");
        // Same guards as loginReg: with no stored cookie or no code the user sees a toast, no
        // request is made and requestBack is never called.
        if (null == SessionUtil.getCookie()) {
            Toast.makeText(NetInterface.getContext(), R.string.net_need_fisrt_code, Toast.LENGTH_LONG).show();
            return;
        }
        if (null == bean.code) {
            Toast.makeText(NetInterface.getContext(), R.string.net_need_input_code, Toast.LENGTH_LONG).show();
            return;
        }
        bean.productId = NetInterface.getProductId();
        Map<String, String> map = bean.getParamsMap();
        // The full bean map goes out as a JSON body, and the response is passed to requestBack
        // unchanged, without saving a session.
        postJsonDual(POST_REGIST_WITH_ALL_URL, map, null, requestBack);
    }

    /**
     * 账号密码验证码用户注册
     */
    public void regPassAndCode(String contactKey, String password, String code, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "账号密码验证码用户注册");
        // Registration by password and code sends form parameters through postDual; no cookie
        // check is done here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());// 后台配置好的APPID
        map.put("password", password);
        map.put("code", code);
        postDual(POST_REGIST_URL, map, null, requestBack);
    }

    /**
     * 修改邮箱或者电话号码
     * contactKey 邮箱或者电话号码
     * code       验证码
     */
    public void updatePhoneEmailByCode(final String contactKey, String code, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "修改邮箱或者电话号码");
        Map<String, String> map = new HashMap<String, String>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());// 后台配置好的APPID
        map.put("code", code);
        postDual(UDPATE_PHONE_EMAIL_BY_CODE, map, null, requestBack);
    }

    /**
     * 重置密码
     * contactKey 邮箱或者电话号码
     * code       获取的验证码
     * newPwd     新的密码
     */
    public void passwordReset(String contactKey, String newPwd, String code, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "用code修改密码");
        // The new password and the code go together in one request; no session is saved from the
        // result.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());// 后台配置好的APPID
        map.put("newPwd", newPwd);
        map.put("code", code);
        postDual(POST_RESET_URL, map, null, requestBack);
    }

    /**
     * 第三方登录
     * 填入了电话号码或者邮箱会合并账号
     * tripartiteLoginKey
     * name
     * tripartiteLoginType
     */
    @Deprecated
    public void loginWithTripartite(String tripartiteLoginKey, String name, String tripartiteLoginType, final AbsRequestBack requestBack) {
        Log.v("DESC", "第三方登录\n填入了电话号码或者邮箱会合并账号");
        // Builds a bean with only the name and third-party type and key set, then reuses the
        // bean-based overload.
        ClientUserLoginVo bean = new ClientUserLoginVo();
        bean.name = name;
        bean.tripartiteLoginType = tripartiteLoginType;
        bean.tripartiteLoginKey = tripartiteLoginKey;
        loginWithTripartite(bean, requestBack);
    }

    /**
     * 第三方登录
     * 填入了电话号码或者邮箱会合并账号
     * clientUserLoginVo
     */
    public void loginWithTripartite(final ClientUserLoginVo clientUserLoginVo, final AbsRequestBack requestBack) {
        Log.v("DESC", "第三方登录\n填入了电话号码或者邮箱会合并账号");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The whole bean is serialized by the shared date-aware Gson, so every field it
                // sets goes into the JSON body.
                OkhttpUtil.okHttpPostJson(LOGIN_WITH_TRIPARTITE, ReBean.getDateGson().toJson(clientUserLoginVo), null, new CallBackUtil.CallBackDefault() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            Log.e("code", json);
                            ReBean rb = ReBean.getDateGson().fromJson(json, ReBean.class);
                            if (rb.getStatus() == 200 || rb.getStatus() == 201) {
                                SessionUtil.saveSession(response);
                                requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            } else {
                                reqFail(rb.getStatus(), requestBack);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }
                    }
                });
            }
        });
    }

    /**
     * 推出登录
     * 上报日志
     * 移除SESSIOn（应该调用退出接口）
     * 退出到登录界面
     */
    public void loginOut() {
        // The steps run in this order: the usage log is added, the stored session is removed, and
        // then ContextUtil.goRelogin() is called.
        Log.v("DESC", "推出登录\n上报日志\n移除SESSIOn（应该调用退出接口）\n退出到登录界面");
        UseLogUtil.addUseLog();
        SessionUtil.remove();
        ContextUtil.goRelogin();
    }
}
