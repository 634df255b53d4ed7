package com.pelvirix.advsdk.model;

/**
 * One reported click, the element of AdUploadClickList.
 */
public class AdUploadClick {
}
