/*
 * Seven String fields, level and sid among them, travel with SignedModel's signed fields. Even
 * level is a String, so it is sent as text. Fields whose setters are skipped remain null and are
 * not sent.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class RoleModel extends SignedModel {
    String uid;
    String conversion;
    String gid;
    String level;
    String professional;
    String sid;
    String username;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setConversion(String conversion) {
        this.conversion = conversion;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
