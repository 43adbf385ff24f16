/*
 * Shows six option buttons plus a cancel button, inflated from xykjsdk_activity_mibaoitem, in a
 * popup anchored to the bottom of an Activity's content view. The constructor looks up each button
 * by resource name and sets this class as its click listener. It then builds the inner PopupWindow
 * with full width, content height and focus enabled. onClick closes the popup and, unless cancel
 * was pressed, forwards the clicked button to the caller's listener, which can tell sdk_wenti_btn1
 * to sdk_wenti_btn6 apart by id.
 */
package com.example.xykjsdk.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.xykjsdk.MResource;

public class XinyouMibaoPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private View.OnClickListener itemsOnClick;
    private Button sdk_wenti_btn1;
    private Button sdk_wenti_btn2;
    private Button sdk_wenti_btn3;
    private Button sdk_wenti_btn4;
    private Button sdk_wenti_btn5;
    private Button sdk_wenti_btn6;
    private Button sdk_wenti_btncancel;
    /**
     * Inner window that show() displays and that onClick and the touch handler dismiss; the
     * instance set up by super() is never shown by this code.
     */
    private PopupWindow popupWindow;
    private Activity mContext;


    /**
     * context must be an Activity because show() uses its android.R.id.content view as the anchor.
     */
    public XinyouMibaoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super();
        LayoutInflater inflater = LayoutInflater.from(context);
        this.itemsOnClick = itemsOnClick;
        mContext = context;
        //得到自定义view
        mMenuView = inflater.inflate(MResource.getIdByName(context,"layout","xykjsdk_activity_mibaoitem"), null);
        sdk_wenti_btn1 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btn1"));
        sdk_wenti_btn2 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btn2"));
        sdk_wenti_btn3 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btn3"));
        sdk_wenti_btn4 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btn4"));
        sdk_wenti_btn5 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btn5"));
        sdk_wenti_btn6 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btn6"));
        sdk_wenti_btncancel = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_wenti_btncancel"));
        //添加监听
        sdk_wenti_btncancel.setOnClickListener(this);
        sdk_wenti_btn1.setOnClickListener(this);
        sdk_wenti_btn2.setOnClickListener(this);
        sdk_wenti_btn3.setOnClickListener(this);
        sdk_wenti_btn4.setOnClickListener(this);
        sdk_wenti_btn5.setOnClickListener(this);
        sdk_wenti_btn6.setOnClickListener(this);


        //设置dialog的属性 布局，宽，高
        popupWindow =  new PopupWindow(mMenuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置动画
        popupWindow.setAnimationStyle(MResource.getIdByName(context,"style","popwin_anim_style"));
        //设置dialog的背景
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(MResource.getIdByName(context,"color","xykj_ccc")));
        popupWindow.setBackgroundDrawable(dw);
        //设置触摸dialog之外的点隐藏dialog
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP counts: when the release point, in mMenuView's coordinates, lies
                // above the top of sdk_pop_layout, the popup closes. With that top at 300, y 120
                // dismisses it and y 320 does not. The listener returns true, so it consumes every
                // touch that reaches mMenuView.
                int height = mMenuView.findViewById(MResource.getIdByName(mContext,"id","sdk_pop_layout")).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }
    //显示弹出
    public void show(){
        ViewGroup rootView = (ViewGroup)mContext.findViewById(android.R.id.content);
        popupWindow. showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        //隐藏弹出
        popupWindow.dismiss();
        // The popup is already dismissed when the caller's listener runs, and the cancel button is
        // filtered out here by comparing its resolved id with the clicked view's id.
        if (v.getId() != MResource.getIdByName(mContext,"id","sdk_wenti_btncancel")) {
            //将监听器返回给使用的界面
            itemsOnClick.onClick(v);
        }
    }
}
