/*
 * Starts a payment by handing order and role data to a service and reports the outcome to the
 * QuickSDK pay notifier. pay stores the order number and order info, sets atPay, and starts the
 * service. Success is not reported here: ActivityAdapter.onResume sees atPay and calls
 * paySuccessed. Failures go through the payFailed overloads. The stored order fields are shared by
 * all the notifier methods, so each one reports the most recent order that pay accepted.
 */
package com.quicksdk.apiadapter.you979;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	
	/**
	 * Set just before the payment service is started, cleared on every failure path in pay and by
	 * ActivityAdapter.onResume before it reports success.
	 */
	private boolean atPay;
    /**
     * Kept from the latest pay call; the getters and notifier methods read these, so they need a
     * prior pay with order info.
     */
    private String orderNumber;
    private OrderInfo orderInfo;
    private String logTag = ActivityAdapter.logTag;
    
    public PayAdapter() {
    }
    
    private static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();
        private AdapterHolder() {}
    }
    
    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }
    
    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
    }

    public String getCallbackURL() {
        String url = "http://callback.sdk.quicksdk.net/callback/";
        url += AppConfig.getInstance().getChannelType();
        url += "/";
        url += AppConfig.getInstance().getProductCode();
        url = AppConfig.getInstance().getConfigValue("callbackUrl");
        return url; 
    }

    public String getGoodsDes() {
        // The count is prefixed unless it is 1: a count of 3 and the name "Gem" give "3Gem", a
        // count of 1 gives "Gem".
        String subName = orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "";
        return subName + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        // Falls back to the game's own order id when pay got a null or empty order number.
        if(TextUtils.isEmpty(orderNumber))
            return orderInfo.getCpOrderID();
        return orderNumber;
    }

    @Override
    public String getPayParams() {
		return null;
	}
    
    public boolean isAtPay() {
        return atPay;
    }
 
    @Override
    public void pay(Activity activity,
                    String orderNumber,
                    String protocol,
                    OrderInfo orderInfo,
                    GameRoleInfo roleInfo) {
        Log.d(logTag, "pay");
        if(orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            // 不要把上一笔订单当成这次失败的订单
            this.orderInfo = null;
            atPay = false;
            payFailed("没有订单信息");
            return;
        }
        
        this.orderNumber = orderNumber;
        this.orderInfo = orderInfo;
        
        try {
        	
            // 将渠道需要的订单信息传给渠道进行支付操作。
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
            // Set before the intent is built; if anything below throws, the catch clears it so
            // onResume will not report success.
            atPay = true;
            
            Log.d(logTag, "pid========="+ActivityAdapter.pid);
            Log.d(logTag, "gid========="+ActivityAdapter.gid);
            // roleInfo must be non-null; a null makes this line throw, and the catch turns that
            // into a failure report.
            String sid = roleInfo.getServerID();
            Log.d(logTag, "sid========="+sid);
            Intent intent=new Intent();
	 		// The class is named by string and the intent goes to startService, so a service in
	 		// the app's package receives ids, ontype "2", the order id and the amount.
	 		intent.setClassName(activity.getApplication(), "com.example.xykjsdk.ui.ball.XinyouBallsActivity");
	        intent.putExtra("pid", ActivityAdapter.pid);
	        intent.putExtra("gid", ActivityAdapter.gid);
	        intent.putExtra("sid",sid);
 	        intent.putExtra("ontype", "2");
	 		intent.putExtra("other", getOrderId());
	 		// The amount is cast to int before it becomes text, dropping any fraction: 6.5 becomes
	 		// "6".
	 		intent.putExtra("money", (int) orderInfo.getAmount()+ "");
	 		activity.startService(intent);
        } catch (Exception ex) {
            atPay = false;
            
            //自动记录异常, 如果需要关闭请将此行代码注释
            ExCollector.reportError(ex, ExNode.PAY);
            
            // 将异常传入返回，渠道商根据具体情况决定如何返回上层。
            payFailed(ex);
        }
    }
    
    /**
     * Reports cancellation for the stored order; orderInfo must be set.
     */
    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if(QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }
    
    public void payFailed(String msg) {
        Log.e(logTag, "pay failed: " + msg);
        if(QuickSDK.getInstance().getPayNotifier() != null) {
            // 无订单信息时也要能回调失败
            String cpOrderId = orderInfo == null ? "" : orderInfo.getCpOrderID();
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, msg == null ? "" : msg, "");
        }
    }

    /**
     * pay calls this from its catch after orderInfo is stored non-null; it logs the full stack
     * trace and passes the exception message as the reason.
     */
    public void payFailed(Throwable ex) {
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(ex);
        if(QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), ex.getMessage(), "");
        }
    }

    /**
     * Called from ActivityAdapter.onResume; reports the channel order number together with the
     * game's order id and extras.
     */
    public void paySuccessed() {
        Log.d(logTag, "pay success");
        if(QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderNumber, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } 
    }
    
    public void setAtPay(boolean atPay) {
        this.atPay = atPay;
    }
}
