/*
 * Shows a message in a small window pinned to the top of the screen that leaves the rest of the
 * display usable. onCreate reads the orientation from AdListener, sets the window flags and
 * position before calling super.onCreate and setContentView, then fills the text view from an
 * intent extra. In landscape it also shrinks and re-margins the text. Both the button and a touch
 * outside the window finish the activity, and getStatusBarHeight supplies the top offset used
 * outside landscape.
 */
package com.milelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzcq.mi.R;

import adsdk.base.support.text.codec.DownloadInfo;
import adsdk.base.support.text.codec.LabelTable;
import adsdk.ad.core.api.listener.AdListener;
import adsdk.ad.core.util.display.DisplayUtils;
import adsdk.ad.core.util.common.FileUtils;
import adsdk.ad.core.util.common.Logger;

public class PopupActivity extends Activity {
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //显示模式
        int orientation = AdListener.getInstance().getOrientation();
        //目标版本为 9 及以上且运行在 8.x 上时不设置屏幕方向
        if (this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // When this branch is taken, setRequestedOrientation is not called, so the window
            // keeps the orientation it would have had anyway; the branch only logs.
            Logger.warn(LabelTable.label(new byte[]{}, 51), LabelTable.label(new byte[]{}, 113));
        }else{
            //按显示模式设置屏幕方向
            setRequestedOrientation(orientation);
        }

        // 窗口外的触摸事件交给后面的窗口处理
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // 接收窗口外的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();

        final View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        // The attributes object is edited in place and takes effect only when it is passed back
        // through setAttributes below.
        final WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.TOP;
        //水平边距
        attr.horizontalMargin = 0;
        // Only the exact landscape constant takes this branch. Any other value, such as sensor or
        // reverse landscape, gets the narrower layout pushed down by the status-bar height.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 当横屏显示
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            //垂直边距
            attr.verticalMargin = 0;
            attr.y = 0;
        }else{
            //顶部偏移状态栏的高度
            attr.y = getStatusBarHeight();
        }
        window.setAttributes(attr);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vrw);

        final View button = findViewById(R.id.gok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the extra is absent this is null, and setText below then shows empty text.
        message = getIntent().getStringExtra(DownloadInfo.getText(new byte[]{}, 32));

        messageView = (TextView) findViewById(R.id.mq2);
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            Logger.info(DownloadInfo.getText(new byte[]{}, 87),DownloadInfo.getText(new byte[]{}, 201));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // New RelativeLayout params replace the ones the layout file gave the view: full
            // width, wrap height, 10dp side margins and a 2dp top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dpToPx(this,10);
            layoutParams.rightMargin = DisplayUtils.dpToPx(this,10);
            layoutParams.topMargin = DisplayUtils.dpToPx(this,2);
            messageView.setLayoutParams(layoutParams);
        }

        messageView.setText(message);
        FileUtils.setOption(LabelTable.label(new byte[]{}, 88),LabelTable.label(new byte[]{}, 28),true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE only arrives because FLAG_WATCH_OUTSIDE_TOUCH was set in onCreate.
        // Consuming it closes the popup; every other event goes to the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a system dimension resource by name and returns its pixel size. It returns 0 when
     * the identifier is not found and 30dp when the lookup throws.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try{
            int resourceId = this.getResources().getIdentifier(DownloadInfo.getText(new byte[]{}, 19), DownloadInfo.getText(new byte[]{}, 139), LabelTable.label(new byte[]{}, 48));
            if (resourceId > 0) {
                result = this.getResources().getDimensionPixelSize(resourceId);
            }
        }catch(Exception e){
            result = DisplayUtils.dpToPx(this,30);
        }
        return result;
    }
}
