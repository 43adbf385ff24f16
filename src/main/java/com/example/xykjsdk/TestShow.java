/*
 * Activity that puts a fixed text on a text view and a button, and shows that text as a toast when
 * the button is clicked. Layout and view ids are looked up by type and name through MResource.
 * onCreate also initialises the HTTP layer. login fills the given LoginModel with fixed values and
 * sends it through HttpService, and doLoginSuccess only writes a log line.
 */
package com.example.xykjsdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;

public class TestShow extends BaseActivity {
    public static TestShow currentActivity;

    String msg = "我是来自Jar中的Activity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten by every onCreate, so it points at the newest instance.
        currentActivity = this;
        setContentView(MResource.getIdByName(getApplication(), "layout", "activity_main"));

        TextView mTextView = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "textView1"));
        mTextView.setText(msg);
        Button mButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "button1"));
        mButton.setText(msg);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });

        //初始化 LiteHttp
        HttpService.initLiteHttp();
    }


    /**
     * Ignores both arguments and always returns "aa".
     */
    public String show(Context context,String msg){
        return "aa";

    }


    /**
     *  登录
     */
    public  void login(LoginModel loginModel ){


        // Initialised again here so that login does not depend on onCreate having run on this
        // instance.
        HttpService.initLiteHttp();
        Log.e("111", "111");
        loginModel.setPid("1");
        loginModel.setUname("demo_user");
        loginModel.setPassword("YOUR_PASSWORD");
        loginModel.setSign("aa");
        HttpService.doLogin(loginModel);

    }

    /**
     * 登录成功，回调
     * @param response
     */
    public void doLoginSuccess(LoginResponseData response)
    {
        Log.e("aaa", "aaaaa11");
    }

}
