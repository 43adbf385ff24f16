/*
 * Status codes the SDK reports. CallBack_Role is also XinyouRoleActivity's result code, and
 * xykjsdk sends CallBack_Role and CallBack_LoginExit to the listener; 1007 is unused.
 */
package com.example.xykjsdk;

public class XinyouCallBackNumber {


    /**
     *  传入标志
     */

    public static int CallBack_Start = 1001;
    /**
     * 返回标志
     */
    public static int CallBack_Login = 1002;
    public static int CallBack_PaySuccess = 1003;
    public static int CallBack_PayFail = 1004;
    public static int CallBack_PayExit = 1005;
    public static int CallBack_LoginExit = 1006;
    public static int CallBack_Role = 1008;
    public static int CallBack_LoginClose = 1009;
    public static int CallBack_UpdatePwd = 1010;
    

}
