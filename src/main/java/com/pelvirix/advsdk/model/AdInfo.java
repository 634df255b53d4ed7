/*
 * Holds one ad record, filled either from a JSON string whose keys are mapped onto the fields,
 * through the ten-value constructor, or through setters. getJsonObject keeps a cached JSON text:
 * the JSON constructor stores the full input string, while the other paths build it on first call
 * from the package and download URL only.
 */
package com.pelvirix.advsdk.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The fixed serialVersionUID keeps serialized copies readable as long as the field layout stays
 * compatible.
 */
public class AdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    long id;
    String title;
    String picurl1;
    String picurl2;
    String packages;
    String downurl;
    int gap;
    int isgp;

    String pushtext;
    String ispush;

    /**
     * Cached JSON text. It is never rebuilt while non-null, so later setter calls do not change it
     * unless setJsonObject(null) clears it first.
     */
    String jsonObject;

    public String getJsonObject() {
        if (jsonObject == null) {
            // Under org.json, putting a null value leaves that key out, so a null packages or
            // downurl gives a shorter object such as {"downurl":"x"}.
            JSONObject objects = new JSONObject();
            try {
                objects.put("package", getPackages());
                objects.put("downurl", getDownurl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject = objects.toString();
        }
        return jsonObject;
    }

    public void setJsonObject(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl1() {
        return picurl1;
    }

    public void setPicurl1(String picurl1) {
        this.picurl1 = picurl1;
    }

    public String getPicurl2() {
        return picurl2;
    }

    public void setPicurl2(String picurl2) {
        this.picurl2 = picurl2;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    /**
     * Every one of the ten keys is read with a strict getter, so a missing key throws and no
     * object is created. JSON keys differ from field names: "name" fills title, "pic1" and "pic2"
     * fill picurl1 and picurl2, and "package" fills packages.
     */
    public AdInfo(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        setId(jsonObject.getLong("id"));
        setTitle(jsonObject.getString("name"));
        setPicurl1(jsonObject.getString("pic1"));
        setPicurl2(jsonObject.getString("pic2"));
        setPackages(jsonObject.getString("package"));
        setDownurl(jsonObject.getString("downurl"));
        setGap(jsonObject.getInt("gap"));

        setIsgp(jsonObject.getInt("isgp"));
        setIspush(jsonObject.getString("ispush"));
        setPushtext(jsonObject.getString("pushtext"));
        // The local variable above shadows the field, so this. is needed. It stores the whole
        // input, so getJsonObject returns every source key rather than the two-key form.
        this.jsonObject = json;
    }

    public AdInfo() {
    }

    /**
     * jsonObject stays null here, so the first getJsonObject call builds it from packages and
     * downurl. Note that ispush comes before pushtext in the argument order.
     */
    public AdInfo(long id, String title, String picurl1, String picurl2, String packages, String downurl, int gap, int isgp, String ispush, String pushtext) {
        this.id = id;
        this.title = title;
        this.picurl1 = picurl1;
        this.picurl2 = picurl2;
        this.packages = packages;
        this.downurl = downurl;
        this.gap = gap;
        this.isgp = isgp;
        this.ispush = ispush;
        this.pushtext = pushtext;
    }

    public String getPushtext() {
        return pushtext;
    }

    public void setPushtext(String pushtext) {
        this.pushtext = pushtext;
    }

    public String getIspush() {
        return ispush;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public int getIsgp() {
        return isgp;
    }

    public void setIsgp(int isgp) {
        this.isgp = isgp;
    }
}
