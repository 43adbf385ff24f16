/*
 * Setters only store titles, button texts and listeners. onCreate, which runs when the dialog is
 * first shown, builds the views from the layout and ids found by name through MResource and
 * applies whatever was stored. Setters must therefore be called before show, and a null text
 * leaves the layout's own text in place. Neither button dismisses the dialog itself, so each
 * listener decides whether it closes.
 */
package com.example.xykjsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.xykjsdk.MResource;

/**
 * The SDK's confirm dialog: a title, a message, a yes button and, when a listener is set for it, a no button.
 */
public class XinyouMyDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    /**
     * Set together with noStr by setNoOnclickListener; whether it is null decides if the no button
     * appears.
     */
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public XinyouMyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        yesStr = str;
        yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        noStr = str;
        noOnclickListener = onNoOnclickListener;
    }

    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getContext(), "layout", "xykjsdk_activity_alert"));
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(MResource.getIdByName(getContext(), "id", "sdk_title"));
        messageTv = findViewById(MResource.getIdByName(getContext(), "id", "sdk_message"));
        yes = findViewById(MResource.getIdByName(getContext(), "id", "sdk_yes"));
        no = findViewById(MResource.getIdByName(getContext(), "id", "sdk_no"));
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // With no listener the no button is GONE and cannot be clicked, so its handler below only
        // runs when a listener was set.
        no.setVisibility(noOnclickListener == null ? View.GONE : View.VISIBLE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes button is always shown, so a missing listener is checked here rather
                // than by hiding the button.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
