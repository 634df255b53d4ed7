/*
 * Wraps a list of AdUploadInstallApp entries in one object, storing the given list reference as
 * is, without copying or null checks.
 */
package com.pelvirix.advsdk.model;

import java.util.List;

public class AdUploadInstallAppList {
    List<AdUploadInstallApp> adUploadInstallApps;

    public List<AdUploadInstallApp> getAdUploadInstallApps() {
        return adUploadInstallApps;
    }

    public void setAdUploadInstallApps(List<AdUploadInstallApp> adUploadInstallApps) {
        this.adUploadInstallApps = adUploadInstallApps;
    }

    public AdUploadInstallAppList(List<AdUploadInstallApp> adUploadInstallApps) {
        this.adUploadInstallApps = adUploadInstallApps;
    }

    /**
     * Leaves the list null until setAdUploadInstallApps is called, so callers must check before
     * iterating.
     */
    public AdUploadInstallAppList() {
    }
}
