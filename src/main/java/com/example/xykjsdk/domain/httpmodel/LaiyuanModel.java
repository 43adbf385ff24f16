/*
 * Carries eleven string values as a parameter model for litesuits-http: implementing
 * HttpParamModel lets an instance be passed to request constructors that take a URL and an
 * HttpParamModel, such as the request classes here. Each field has a plain getter and setter and
 * holds whatever the caller last set, or null if it was never set.
 */
package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

public class LaiyuanModel implements HttpParamModel {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String pid;
    String time;
    String type;
    String xy_ip;
    String xy_model;
    String xy_screen;
    String xy_sh;
    String xy_sp;
    String xy_sw;
    String xy_vendor;
    String xy_version;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * time and type are plain strings, and nothing here checks their format, so callers must
     * format them before setting them.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXy_ip() {
        return xy_ip;
    }

    public void setXy_ip(String xy_ip) {
        this.xy_ip = xy_ip;
    }

    public String getXy_model() {
        return xy_model;
    }

    public void setXy_model(String xy_model) {
        this.xy_model = xy_model;
    }

    public String getXy_screen() {
        return xy_screen;
    }

    public void setXy_screen(String xy_screen) {
        this.xy_screen = xy_screen;
    }

    public String getXy_sh() {
        return xy_sh;
    }

    public void setXy_sh(String xy_sh) {
        this.xy_sh = xy_sh;
    }

    public String getXy_sp() {
        return xy_sp;
    }

    public void setXy_sp(String xy_sp) {
        this.xy_sp = xy_sp;
    }

    public String getXy_sw() {
        return xy_sw;
    }

    public void setXy_sw(String xy_sw) {
        this.xy_sw = xy_sw;
    }

    public String getXy_vendor() {
        return xy_vendor;
    }

    public void setXy_vendor(String xy_vendor) {
        this.xy_vendor = xy_vendor;
    }

    public String getXy_version() {
        return xy_version;
    }

    public void setXy_version(String xy_version) {
        this.xy_version = xy_version;
    }
}
