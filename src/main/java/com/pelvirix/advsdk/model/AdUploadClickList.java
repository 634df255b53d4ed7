/*
 * Wraps a list of AdUploadClick records in one object, storing whatever list reference it is given
 * without copying or null checks.
 */
package com.pelvirix.advsdk.model;

import java.util.List;

public class AdUploadClickList {
    List<AdUploadClick> adUploadClicks;

    public List<AdUploadClick> getAdUploadClicks() {
        return adUploadClicks;
    }

    public void setAdUploadClicks(List<AdUploadClick> adUploadClicks) {
        this.adUploadClicks = adUploadClicks;
    }

    public AdUploadClickList(List<AdUploadClick> adUploadClicks) {
        this.adUploadClicks = adUploadClicks;
    }

    public AdUploadClickList() {
    }
}
