/*
 * Five user and channel fields sit beside the signed fields inherited from SignedModel. A setter
 * left uncalled keeps its field null, and that parameter is then omitted from the request.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class ActivityLoginModel extends SignedModel {
    String uid;
    String uname;
    String channelid;
    String gid;
    String ip;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
