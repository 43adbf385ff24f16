/*
 * Builds a panel from the xykjsdk_activity_forgetitem layout, with four option buttons and a
 * cancel button, and shows it over an Activity. The constructor inflates the layout and sets this
 * class as the click listener of every button. It then wraps the view in an inner PopupWindow,
 * which show() places at the bottom of the activity's content view. A click on any button
 * dismisses that popup, and every button except cancel is then passed on to the caller's listener,
 * which tells the options apart by view id.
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

/**
 * @Description: 忘记密码弹出
 */

public class XinyouForgetPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private View.OnClickListener itemsOnClick;
    private Button sdk_forget_btn0;
    private Button sdk_forget_btn1;
    private Button sdk_forget_btn2;
    private Button sdk_forget_btn3;
    private Button sdk_forget_btncancel;
    /**
     * This is the window that is actually shown and dismissed; the object itself, though a
     * PopupWindow, is given no content by this code.
     */
    private PopupWindow popupWindow;
    private Activity mContext;

    public XinyouForgetPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super();
        LayoutInflater inflater = LayoutInflater.from(context);
        this.itemsOnClick = itemsOnClick;
        mContext = context;
        //得到自定义view
        mMenuView = inflater.inflate(MResource.getIdByName(context,"layout","xykjsdk_activity_forgetitem"), null);
        sdk_forget_btn0 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_forget_btn0"));
        sdk_forget_btn1 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_forget_btn1"));
        sdk_forget_btn2 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_forget_btn2"));
        sdk_forget_btn3 = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_forget_btn3"));
        sdk_forget_btncancel = mMenuView.findViewById(MResource.getIdByName(context,"id","sdk_forget_btncancel"));
        //添加监听
        sdk_forget_btncancel.setOnClickListener(this);
        sdk_forget_btn0.setOnClickListener(this);
        sdk_forget_btn1.setOnClickListener(this);
        sdk_forget_btn2.setOnClickListener(this);
        sdk_forget_btn3.setOnClickListener(this);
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
                // Releasing a touch above the top edge of sdk_forget_layout, measured in
                // mMenuView's coordinates, dismisses the popup: with that top at 200, lifting at y
                // 150 closes it and lifting at y 250 leaves it open. Returning true consumes every
                // touch that reaches mMenuView.
                int height = mMenuView.findViewById(MResource.getIdByName(mContext,"id","sdk_forget_layout")).getTop();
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
        // Cancel only closes the popup; the caller's listener never receives it.
        if (v.getId() != MResource.getIdByName(mContext,"id","sdk_forget_btncancel")) {
            //将监听器返回给使用的界面
            itemsOnClick.onClick(v);
        }
    }
}
