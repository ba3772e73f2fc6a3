/*
 * Shows a web page inside a WebView, choosing the title and the address from the integer extra
 * "From" in the launching intent. initActivity reads From, then initWebview sets the title,
 * configures the WebView and its client, and last calls initUrl to load the page, so the title
 * branches and the URL branches both key off the same From value. The client closes the activity
 * when a page starts loading at urlFrom2, and it swaps in a fallback layout when loading fails.
 */
package com.healthcare.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.healthcare.jiankangguanli.R;
import com.healthcare.views.DialogLoading;

/**
 * 依据标识显示不同界面
 *
 */
public class WEBGuideActivity extends BaseActivity{

	private WebView mWebView;
	/**
	 * Stays -1 when the intent has no "From" extra; that value gets the generic title, but initUrl
	 * has no branch for it and loads nothing.
	 */
	private int From=-1;
	private String HomeGouUrl;
	private DialogLoading dialog;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_guide);
		From=getIntent().getIntExtra("From", -1);
		System.out.println(From);
		initWebview();
	}
	
	
	/**
	 * 初始化
	 */
	private void initWebview() {
		if(From==1){			
			initTitleOne("引导页", true, 0);
			}
		else if(From==2){
			initTitleOne("疾病用药", true, 0);
		}else if(From==3){
			initTitleOne("注册协议", true, 0);
			// From 3 and 4 here, and -2 in initUrl, force the title bar visible; other values
			// leave it as the layout sets it.
			findViewById(R.id.include_title).setVisibility(View.VISIBLE);
			}else if(From==4){
				initTitleOne("凡例", true, 0);
				findViewById(R.id.include_title).setVisibility(View.VISIBLE);
				}else if((From==5)||(From==6)){
					initTitleOne("药品详情", true, 0);
				}else if(From==10){
					initTitleOne("快速找药", true, 0);				
					}else if(From==11){
						initTitleOne("滚动条", true, 0);				
						}else if(From==-2){
							initTitleOne("门特药品", true, 0);				
						}else{
			initTitleOne("详情", true, 0);
		}
		mWebView = (WebView) findViewById(R.id.wv_activity_guide);
		// Wide viewport plus overview mode fit the page width to the screen; JavaScript is enabled
		// for the loaded pages.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("截取到的地址--"+url);
				if(url.equals("")){
					
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("截取到的地址--"+url);
				// urlFrom2 is an instance field set during construction, so it already holds its
				// value when this callback fires, even though it is declared further down.
				if(url.equals(urlFrom2)){
					finish();
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error the WebView is hidden, and the rl_guide_gone layout and the
				// title bar are shown in its place.
				findViewById(R.id.include_title).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_guide_gone).setVisibility(View.VISIBLE);
				findViewById(R.id.wv_activity_guide).setVisibility(View.GONE);
			}
		});
		initUrl();
	}
	//加载到此地址时关闭页面
	private String urlFrom2="http://portal.example/";
	/**
	 * 配置url
	 */
	private void initUrl() {
		if(From==1){//引导页
			mWebView.loadUrl("http://webapi.example/APP/demo_rem.html");
		}else if(From==2){
			HomeGouUrl=getIntent().getStringExtra("HomeGouUrl");
			// HomeGouUrl is a path relative to the APP folder; for example, an extra of "x.html"
			// loads that file under the same base address as the fixed pages.
			mWebView.loadUrl("http://webapi.example/APP/"+HomeGouUrl);
		}else if(From==3){//注册协议
			mWebView.loadUrl("http://webapi.example/APP/article_Registration.html"); 
		}else if(From==4){//凡例
			mWebView.loadUrl("http://webapi.example/APP/fanli.html");
		}else if(From==5){//预先编辑好的HTML
			mWebView.loadUrl("http://webapi.example/APP/drug_detail_1_hxzqs.html");
		}else if(From==6){//预先编辑好的HTML
			mWebView.loadUrl("http://webapi.example/APP/drug_detail_2_cxlp.html");
		}else if(From==10){//快速找药
			mWebView.loadUrl("http://webapi.example/APP/demo_rem.html");
		}else if(From==11){//滚动条
			mWebView.loadUrl("http://webapi.example/APP/demo_rem.html");
		}else if(From==-2){//门特药品
			findViewById(R.id.include_title).setVisibility(View.VISIBLE);
			// From -2 is the only case that loads a full address from the intent, taken unchanged
			// from the "URL" extra.
			String url=getIntent().getStringExtra("URL");
			mWebView.loadUrl(url);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, and the field is nulled once the WebView is
		// destroyed.
		mWebView.removeAllViews();
		mWebView.destroy();
		mWebView = null;
	}
}
