package com.pelvirix.advsdk.model;

import java.util.List;

public class AdInfoList {
    List<AdInfo> adInfoList;

    public AdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }
}
