package com.example.xykjsdk.http;

/**
 * @Description: 请求URL，运营平台的key
 */

public class HttpInterface {
    // 基础URL
    public static final String URL_Base = "https://gm.platform.example/api/m/";
    // 试玩URL
    public static final String URL_Base_shiwan = "http://service.pceggs.com/TryAD/TryAD_Register.ashx";

    // 运营平台的key
    public final static String URL_Key = "YOUR_PLATFORM_KEY";
    // 运营平台id
    public static final String URL_Pid = "YOUR_PLATFORM_ID";

}
