/*
 * First-run notice screen with two states. It starts on the first text and buttons. btn_close
 * swaps to a second text and layout. btn_access and btn_back both save "Showed"=true in the SP_qk
 * preferences, start SupportActivity and close this screen. btn_finish ends the whole process.
 * Clickable parts of each text open DialogWebFragment on the user, permission or SDK page, with
 * the channel read from the loginsdkname meta-data.
 */
package com.obvator.androidsupport.permissionStatement;

import static com.obvator.androidsupport.permissionStatement.DialogWebFragment.URL_PERMISSION;
import static com.obvator.androidsupport.permissionStatement.DialogWebFragment.URL_SDK;
import static com.obvator.androidsupport.permissionStatement.DialogWebFragment.URL_USER;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvator.androidsupport.R;
import com.obvator.androidsupport.SupportActivity;

public class FirstDialogActivity extends FragmentActivity {

    TextView tvWeb;
    Button btn_close, btn_access;

    TextView tvWeb1;
    Button btn_finish, btn_back;
    SpannableString txt;
    SpannableString txt1;
    LinearLayout layout, layout1;
    ScrollView scrollView, scrollView1;
    /**
     * Created on first use and reused for every link tap in both texts.
     */
    DialogWebFragment dialogWebFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // init must come first, because initSpanStr writes into tvWeb and tvWeb1 and the listeners
        // below use the buttons that init looks up.
        init();
        initSpanStr();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps to the second state: the second scroll view and layout show, and the first
                // two are removed from layout (GONE), not just hidden.
                scrollView1.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("SP_qk", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("Showed", true);
                // commit writes the flag to storage before the next screen starts, so the flag is
                // saved even if the process ends right after.
                edit.commit();
                Intent intent = new Intent(FirstDialogActivity.this, SupportActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("SP_qk", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("Showed", true);
                edit.commit();
                Intent intent = new Intent(FirstDialogActivity.this, SupportActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finish alone would leave the process running; System.exit ends it at once.
                System.exit(0);
            }
        });
    }

    /**
     * The loginsdkname meta-data; "yc" when the lookup throws or the value is missing.
     */
    public String getLoginChannel() {
        ApplicationInfo appIn = null;
        try {
            appIn = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channelName = "yc";
        // metaData is null when the application declares no meta-data, and getString returns the
        // default when loginsdkname is absent.
        if (appIn != null && appIn.metaData != null)
            return appIn.metaData.getString("loginsdkname", channelName);
        return channelName;
    }

    private void initSpanStr() {
        // Both texts come from string resources, and every span below uses fixed character offsets
        // into them, so editing those strings means moving the offsets too.
        txt = new SpannableString(getResources().getString(R.string.secret_value));

        txt1 = new SpannableString(getResources().getString(R.string.secret_value_1));

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#000000"));
        // Offsets use start-inclusive, end-exclusive ranges: 37 to 50 styles 13 characters, and
        // the link that follows begins at 50.
        txt.setSpan(new StyleSpan(Typeface.BOLD), 37, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan1, 37, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议   点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoadWebPage(URL_USER);
            }
        };
        // Each link gets three spans over the same range: a click handler, bold and a colour. The
        // bold and colour only style the text; the click handler makes the tap open the page.
        txt.setSpan(clickableSpan1, 50, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#00EBFF"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 50, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan3, 50, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //权限隐私政策   点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoadWebPage(URL_PERMISSION);
            }
        };
        txt.setSpan(clickableSpan2, 61, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#00EBFF"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 61, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan4, 61, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第三方SDK说明  点击事件
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoadWebPage(URL_SDK);
            }
        };
        txt.setSpan(clickableSpan3, 79, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan5 = new ForegroundColorSpan(Color.parseColor("#00EBFF"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 79, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan5, 79, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan8 = new ForegroundColorSpan(Color.parseColor("#000000"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 186, 199, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan8, 186, 199, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //相关内容用红色
        ForegroundColorSpan colorSpan9 = new ForegroundColorSpan(Color.parseColor("#FF0909"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 199, 246, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan9, 199, 246, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan10 = new ForegroundColorSpan(Color.parseColor("#12FB1B"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 302, 333, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan10, 302, 333, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //相关内容用红色
        ForegroundColorSpan colorSpan11 = new ForegroundColorSpan(Color.parseColor("#FF0909"));
        txt.setSpan(new StyleSpan(Typeface.BOLD), 334, 347, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setSpan(colorSpan11, 334, 347, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvWeb.setText(txt);
        // Without LinkMovementMethod the ClickableSpans show their styling but never receive taps.
        tvWeb.setMovementMethod(LinkMovementMethod.getInstance());


        //用户协议   点击事件
        ClickableSpan clickableSpan11 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoadWebPage(URL_USER);
            }
        };
        // The second text has only the three links, with no extra coloured ranges, and its offsets
        // are separate from those of the first text.
        txt1.setSpan(clickableSpan11, 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan13 = new ForegroundColorSpan(Color.parseColor("#00EBFF"));
        txt1.setSpan(new StyleSpan(Typeface.BOLD), 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt1.setSpan(colorSpan13, 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //权限隐私政策   点击事件
        ClickableSpan clickableSpan12 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoadWebPage(URL_PERMISSION);
            }
        };
        txt1.setSpan(clickableSpan12, 42, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan14 = new ForegroundColorSpan(Color.parseColor("#00EBFF"));
        txt1.setSpan(new StyleSpan(Typeface.BOLD), 42, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt1.setSpan(colorSpan14, 42, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第三方SDK说明  点击事件
        ClickableSpan clickableSpan13 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoadWebPage(URL_SDK);
            }
        };
        txt1.setSpan(clickableSpan13, 60, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan15 = new ForegroundColorSpan(Color.parseColor("#00EBFF"));
        txt1.setSpan(new StyleSpan(Typeface.BOLD), 60, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt1.setSpan(colorSpan15, 60, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWeb1.setText(txt1);
        tvWeb1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void LoadWebPage(String type) {
        if (dialogWebFragment == null) {
            dialogWebFragment = new DialogWebFragment();
        }
        // The channel is read again on every tap, and the type is set before show, so the fragment
        // builds its address from the current values.
        dialogWebFragment.channel = getLoginChannel();
        dialogWebFragment.setUrlType(type);
        // Showing a fragment that is still added would throw, so the earlier copy is removed
        // first.
        if (dialogWebFragment.isAdded())
            getSupportFragmentManager().beginTransaction().remove(dialogWebFragment).commit();
        // An empty tag is used, so the fragment is not looked up by tag anywhere.
        dialogWebFragment.show(getSupportFragmentManager(), "");
    }


    /**
     * Looks up every view used by the listeners and by initSpanStr; the ids must exist in
     * activity_dialog, or later calls fail with a null view.
     */
    private void init() {
        tvWeb = findViewById(R.id.text_web);
        btn_close = findViewById(R.id.btn_close);
        btn_access = findViewById(R.id.btn_access);

        tvWeb1 = findViewById(R.id.text_web_1);
        btn_finish = findViewById(R.id.btn_finish);
        btn_back = findViewById(R.id.btn_back);
        layout = findViewById(R.id.layout);
        layout1 = findViewById(R.id.layout1);
        scrollView = findViewById(R.id.scroll);
        scrollView1 = findViewById(R.id.scroll1);
    }
}
