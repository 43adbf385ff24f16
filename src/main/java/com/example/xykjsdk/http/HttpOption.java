/*
 * Holds fixed strings that name server operations and has no logic of its own. Most values are
 * short lowercase words such as login or pay. Several are dotted names beginning with xy., one
 * ends in .h5 and two end in .aspx, so the values do not all share one form. ActivityLogin holds
 * the same text that XinyouLoginMyService writes out as a literal, both as its model type and
 * inside its signature, so changing one without the other makes them disagree.
 */
package com.example.xykjsdk.http;

/**
 * @Description: 各接口的名称
 */

public class HttpOption {
    //查看订单
    public static final String OrderCheck = "get.pay.order.h5";
    //游戏内输入推广码
    public final static String Code = "get.spread.code";
    //游戏内查看更多
    public final static String Gametool = "get.game.tool.wap";
    //激活接口
    public static final String ActivityLogin = "xy.report.user.active";
    //前预读
    public final static String Gameinit = "initgame";
    //注册
    public final static String Reg = "reg";
    //登录
    public final static String Login = "login";
    //更新
    public final static String Game = "game.aspx";
    //更新的角色信息
    public final static String Role = "updaterole";
    //支付
    public final static String Pay = "pay";
    /**
     * GoolPay sits next to Pay but has a different string, so the two constants name different
     * operations, and code that picks one must not swap them for each other.
     */
    public final static String GoolPay = "goolpay";
    //领取礼包
    public final static String Gift = "card";
    //礼包列表
    public final static String GiftList = "giftlist";
    //发送手机验证码
    public final static String Msccode = "msccode";
    //解绑手机
    public final static String Resetphone = "resetphone";
    //验证手机
    public final static String Verifyphone = "verifyphone";
    //发送邮箱验证码
    public final static String Mailcode = "mailcode";
    //重设邮箱
    public final static String Resetmail = "resetmail";
    //验证邮箱
    public final static String Verifymail = "verifymail";
    //绑定密保
    public final static String Bindsecret = "bindsecret";
    //重设密保
    public final static String Resetsecret = "resetsecret";
    //验证密保
    public final static String Verifysecret = "verifysecret";
    //注销
    public final static String Lock = "lock";
    //绑定
    public final static String Bind = "bind";
    //绑定手机号
    public final static String Bindphone = "bindphone";
    //绑定邮箱
    public final static String Bindmail = "bindmail";
    //修改密码
    public final static String Cgpass = "cgpass";
    //重置密码
    public final static String Resetpass = "resetpass";
    //发送信息
    public final static String Send = "send";
    //查询支付密码
    public final static String SelectPaypwd = "xy.vip.query.paypassword";
    //设置支付密码
    public final static String Paypwd = "xy.vip.set.paypassword";
    //查询用户vip信息
    public final static String UserVip = "xy.vip.query.user";
    //游戏名统计
    public final static String GameName = "h5.aspx";
    //玩过的游戏
    public final static String Played = "played";
    //三方登录
    public final static String Thirdlogin = "thirdlogin";
    //实名认证
    public final static String Renzheng = "fcm";
    //获取实名认证信息
    public final static String RenzhengGet = "getfcm";
    //获取用户协议
    public final static String Userxieyi = "xy.get.config";
}
