/*
 * Takes free-text feedback and posts it to the server's reflect endpoint, reporting the result
 * through a handler. The submit button rejects input that is blank after trimming; otherwise it
 * calls querydata with web_root followed by "reflect". querydata shows a progress dialog and posts
 * the trimmed text as the content_ parameter with FinalHttp. Its callback turns the reply into
 * REFLECT_SUCCESS or REFLECT_FAIL, and handler_ then dismisses the dialog and shows a toast.
 */
package com.raltelin.analysis.babyname.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.util.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ReflectActivity extends BaseActivity{
	
	private TextView back_btn;
	private EditText content_relfect;
	private Button submit;
	private Handler handler_;

	/** 反馈成功*/
    public static final int REFLECT_SUCCESS = 111222;
    /** 反馈失败*/
    public static final int REFLECT_FAIL = 115522;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflect);
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_home.ttf");
        
        back_btn = (TextView)findViewById(R.id.back_btn);
        content_relfect = (EditText)findViewById(R.id.content_relfect);
        submit = (Button)findViewById(R.id.submit_);
        
        back_btn.setTypeface(mTypeface);
        submit.setTypeface(mTypeface);
        
        
        handler_ = new Handler(new Handler.Callback() {
             @Override
             public boolean handleMessage(Message msg) {
           	  	 switch(msg.what){
                 case REFLECT_SUCCESS:
               	  	dismissProgressDialog();
               	  	showToastMsg("你的意见已成功反馈给我们，谢谢 您的支持！");
               	  	// The input is cleared only on success, so after a failure the user can
               	  	// resubmit the same text.
               	  	content_relfect.setText("");
               	  	break;
                 case REFLECT_FAIL:
               	  	dismissProgressDialog();
               	  	showToastMsg("反馈失败请稍后重试！");
               	  	break;
           	  	 }
				return false;
             }
        });
        
        back_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String text = content_relfect.getText().toString().trim();
                // The check is on the trimmed text, so input made only of whitespace counts as
                // empty and no request is sent.
                if (text.equals("")) {
					showToastMsg("请输入您的意见！");
				} else {
					// The web_root string resource is joined directly to "reflect", so it needs
					// its own trailing separator.
					querydata(handler_,
							getString(R.string.web_root) + "reflect");
				}
            }
        });
    }

    /***
	 * 返回键      
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
		
	}
    /**
     * 
     * 发起网络请求，提交用户反馈。
     * 
     * @return void
     */
    public void querydata(Handler handler,String url){
        this.showProgressDialog();

        FinalHttp fh=new FinalHttp();
		AjaxParams params=new AjaxParams();
		// The field is read again here when the request is built, rather than taking the value
		// checked in the click listener.
		params.put("content_", content_relfect.getText().toString().trim());
		fh.post(url, params, new AjaxCallBack<String>() {
			// Each request gets its own callback, so this message holder is never shared between
			// submissions.
			private Message msg_;
			@Override
			public void onSuccess(final String t) {
                super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:" + t);
				// Only a body of exactly "1" counts as success; any other reply is a failure.
				if(t.equals("1")){
					msg_ = handler.obtainMessage(REFLECT_SUCCESS);
                    msg_.sendToTarget();
				} else {
					handler.obtainMessage(REFLECT_FAIL).sendToTarget();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("onFailure:" + "errorNo=" + errorNo
						+ " strMsg=" + strMsg+" url="+url);
				// The message carries a text object, but handler_ only looks at what, so every
				// failure shows the same toast.
				msg_ = handler.obtainMessage(REFLECT_FAIL,
						"失败");
				msg_.sendToTarget();
			}

		});
    }
}
