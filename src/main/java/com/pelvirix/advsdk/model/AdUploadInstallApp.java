/*
 * Mutable holder that pairs a package name and an imei string with a numeric ad id. It is set
 * either through the three-argument constructor or field by field after the no-argument one.
 */
package com.pelvirix.advsdk.model;

/**
 * 应用安装Model
 */
public class AdUploadInstallApp {
    String packages;
    String imei;
    /**
     * Stays 0 when the no-argument constructor is used and setAdId is never called.
     */
    long adId;

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public AdUploadInstallApp(String packages, String imei, long adId) {
        this.packages = packages;
        this.imei = imei;
        this.adId = adId;
    }

    public AdUploadInstallApp() {
    }
}
