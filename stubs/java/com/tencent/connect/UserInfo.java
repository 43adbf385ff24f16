/* Stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no registry serves:
 * it hands the QQ app the request and passes on what the app returns, as the SDK code reads it. */
package com.tencent.connect;

/** The QQ user's profile; the SDK only declares a field of this type. */
public class UserInfo {
}
