/*
 * initActivity sets up the title and the web view and then calls getData, which shows the loading
 * dialog, sends one request and fills the web view from the first element of the response's value
 * array. Both callbacks dismiss the dialog first, so it never stays up after the request ends.
 */
package com.healthcare.activity;

import android.view.View;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.DialogLoading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情: shows the InfoContent (HTML) of the article whose ID comes as the "ArticleId" extra.
 */
public class WEBInfoDetailActivity extends BaseActivity {

	private WebView mWebView;
	private DialogLoading dialog;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_guide);
		initTitleOne("详情", true, 0);
		findViewById(R.id.include_title).setVisibility(View.VISIBLE);
		mWebView = (WebView) findViewById(R.id.wv_activity_guide);
		dialog = new DialogLoading(this);
		// A missing extra gives id 0, which is still sent.
		getData(getIntent().getIntExtra("ArticleId", 0));
	}

	private void getData(int id) {
		dialog.show();
		ApiUtil.getInstance(this).sendRequest(ApiRequest.getAllInfo(id, new ApiListener<String>() {
			@Override
			public void onResponse(String response, String tag) {
				dialog.dismiss();
				try {
					// An empty or missing value array, or a missing InfoContent, throws
					// JSONException; it is only printed, and the page stays blank.
					JSONObject article = new JSONObject(response).getJSONArray("value").getJSONObject(0);
					// With a null base URL, relative links and images in the HTML have no address
					// to resolve against.
					mWebView.loadDataWithBaseURL(null, article.getString("InfoContent"), "text/html",
							"utf-8", null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error, String tag) {
				dialog.dismiss();
				CB_Toast.showText(WEBInfoDetailActivity.this, "网络异常,请检查网络状态");
			}
		}));
	}
}
