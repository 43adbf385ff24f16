/* Stand-in for the host SDK (com.quicksdk), the program that loads this channel adapter: a plain
 * stand-in with only what the adapter calls, so that the adapter can run. */
package com.quicksdk.apiadapter;

/** What the host loads from a channel: one adapter of each kind. */
public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();
}
