/*
 * Dialog fragment that shows one of three web pages in a WebView, with a close button. The caller
 * sets channel and calls setUrlType before showing it; onCreateView then chooses the base address
 * by type and appends channel.
 */
package com.obvator.androidsupport.permissionStatement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obvator.androidsupport.R;

public class DialogWebFragment extends DialogFragment {
    public static final String URL_PERMISSION = "URL_PERMISSION";
    public static final String URL_USER = "URL_USER";
    public static final String URL_SDK = "URL_SDK";
    ImageView img_Close;
    WebView webView;
    private String url_Type;
    /**
     * Base addresses; onCreateView appends channel to whichever one the type selects.
     */
    String urlPermission = "http://service.example/privacy?ch=";
    String urlUser = "http://service.example/agreement?ch=";
    String urlSDK = "http://service.example/sdk_description_permissions?ch=";
    /**
     * Default channel; FirstDialogActivity overwrites it before each show.
     */
    String channel = "yc";
    String TAG = "DialogWebFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_dialog, null, false);
        try {
            // Both calls need the dialog, which exists when onCreateView runs for a shown
            // DialogFragment.
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            webView = view.findViewById(R.id.web);
            img_Close = view.findViewById(R.id.img_close);
            WebChromeClient webChromeClient = new WebChromeClient();
            webView.setWebChromeClient(webChromeClient);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            String targetUrl = "";
            // A null url_Type makes this switch throw; the catch logs it and returns the view with
            // nothing loaded. Unknown types fall back to the permission page.
            switch (url_Type) {
                case URL_SDK: {
                    targetUrl = urlSDK + channel;
                }
                break;
                case URL_PERMISSION: {
                    targetUrl = urlPermission + channel;
                }
                break;
                case URL_USER: {
                    targetUrl = urlUser + channel;
                }
                break;
                default: {
                    targetUrl = urlPermission + channel;
                }
            }
            Log.i(TAG, "URL:" + targetUrl);
            webView.loadUrl(targetUrl);
            img_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDialog().dismiss();
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "ERROR:" + e);
        }

        return view;
    }

    /**
     * Must be called before the view is created, since onCreateView reads the type only then.
     */
    public void setUrlType(String urlType) {
        this.url_Type = urlType;
    }
}
