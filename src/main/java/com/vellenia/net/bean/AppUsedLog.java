/*
 * Usage log record that NetDataAppUseLog.add sends as the JSON body. Its values can be set but,
 * apart from latitude, not read back, so they are reached only by reading the fields directly, as
 * a reflection-based JSON serializer does; a field's name then decides its key in the request.
 */
package com.vellenia.net.bean;

import java.util.Date;

/**
 * 使用日志: 一次使用的起止时间和时长(秒), 平台, 版本和位置
 */
public class AppUsedLog {
    /**
     * Dates are converted to text by whatever serializer writes the body, so their format is
     * decided there.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Boxed, so null means not set rather than 0.
     */
    private Long timeLength;
    private Date createTime;
    private String clientPlatform;
    private String versionNo;
    /**
     * Boxed like longitude: null means no position, which a primitive 0.0 could not express.
     */
    private Double latitude;
    private Double longitude;
    private String city;
    private String province;
    private String country;

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setTimeLength(Long timeLength) {
        this.timeLength = timeLength;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
