package com.example.xykjsdk.domain.response;

/**
 * Payload of a WeChat pay answer; the SDK reads none of its members.
 */
public class WxPayResponse {
}
