/*
 * Records app usage sessions and reports them to the server, keeping a JSON copy under the
 * "userLog" preference so an unsent report can be retried. addUseLog() first resends any stored
 * log, then stores and sends a new session running from NetInterface's start time to now. A report
 * goes out only when a session cookie exists and a latitude is known; a successful report resets
 * the start time.
 */
package com.vellenia.net.util;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAppUseLog;
import com.vellenia.net.bean.AppUsedLog;
import com.vellenia.net.bean.ReBean;

import java.util.Date;

public class UseLogUtil {

    public static void addUserLogLocalStore(){
        addUserLogLocalStore(true);
    }

    private static void addUserLogLocalStore(final boolean deletStore) {
        Log.v("DESC", "判断本地日志是否存在，存在则上传");
        String userLogStr = SharedPreferencesUtil.getString("userLog");
        // Nothing is sent when the key is missing or blank; otherwise the entry is parsed with the
        // same Gson that wrote it.
        if(!StrUtil.isBlank(userLogStr)){
            AppUsedLog local = ReBean.getDateGson().fromJson(userLogStr, AppUsedLog.class);
            addUseLog(local,deletStore);
        }
    }


    /**
     * 上报日志
     */
    public static void addUseLog(){
        Log.v("DESC", "上报旧使用日志到服务器（成功后不删除，异步原因可能本地保存的日志已更新）" +
                "\n保存新的使用日志" +
                "\n上报新的使用日志（成功删除，异步原因可能本地保存的日志已更新）");
        // false stops the old report from deleting the entry when it finishes, since by then the
        // entry holds the new session written below.
        addUserLogLocalStore(false);
        AppUsedLog bean = new AppUsedLog();
        bean.setStartTime(new Date(NetInterface.getStartTime()));
        bean.setEndTime(new Date());
        // Whole seconds, e.g. a start 90500 ms ago gives 90 after integer division.
        bean.setTimeLength((System.currentTimeMillis() - NetInterface.getStartTime())/1000);
        bean.setCreateTime(new Date());
        bean.setClientPlatform("Android");
        bean.setVersionNo(ContextUtil.getAppVersion());
        SharedPreferencesUtil.putString("userLog", ReBean.getDateGson().toJson(bean));
        addUseLog(bean, true);
    }


    private static void checkLocation(AppUsedLog bean) {
        // Location is filled in only when absent, so a reloaded log keeps its coordinates; city,
        // province and country stay null without a district.
        if(bean.getLatitude()==null){
            LocationUtil locationUtil = LocationUtil.getLocation();
            if(locationUtil!=null){
                bean.setLatitude(locationUtil.getLatitude());
                bean.setLongitude(locationUtil.getLongitude());
                if(locationUtil.getDistrict()!=null){
                    bean.setCity(locationUtil.getDistrict().getCity());
                    bean.setProvince(locationUtil.getDistrict().getProvince());
                    bean.setCountry(locationUtil.getDistrict().getCountry());
                }
            }
            
        }
    }

    private static void addUseLog(AppUsedLog bean, final boolean deleteStore){
        Log.v("DESC", "上报使用日志到服务器\ndeleteStore 成功后是否删除本地内容");
        if(!SessionUtil.hasCookie()){
            return ;
        }
        checkLocation(bean);
        if(bean.getLatitude()==null){
            // 没有位置信息时不上报
            return ;
        }
        new NetDataAppUseLog().add(bean, new AbsRequestBack<JsonElement>(false, false) {
            @Override
            public void requestSuccessBack(JsonElement rData) {
                // Only the new-session report deletes the stored entry; any success also resets
                // the start time, so the next session is measured from now.
                if(deleteStore)SharedPreferencesUtil.remove("userLog");
                Log.e("UseLog", "requestSuccessBack add use log err : " +rData.toString());
                NetInterface.resetStartTime();
            }

            @Override
            public void requestFailAlway(String errMsg) {
                super.requestFailAlway(errMsg);
                Log.e("UseLog", "requestFailAlway add use log err : " +errMsg);
            }
        });
    }
}
