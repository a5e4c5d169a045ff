/*
 * Builds a download-progress dialog whose layout and views are all looked up by resource name at
 * runtime. If the first layout resource exists, it inflates a full-screen transparent root and
 * sizes the content panel, centre image and close button depending on whether the screen is wider
 * than tall, ordering two blocks by a mode value read through FileUtils. Otherwise it falls back
 * to a second layout in a centred wrap-content window, hides both buttons and collects the title,
 * progress and icon views. Button clicks forward to the listener fields, so the setters can swap
 * behaviour and show or hide the buttons after construction.
 */
package app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzcq.mi.R;

import java.text.DecimalFormat;

import app.core.base.util.display.DensityUtils;
import app.core.base.util.tools.FileUtils;
import app.core.base.util.tools.Logger;

public class DownloadInfo extends Dialog {
    /**
     * Read only when a button is clicked, so replacing it later takes effect without
     * re-registering on the view; null makes the click do nothing.
     */
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    public TextView percentText;
    public LinearLayout layoutContent;
    public TextView messageView;
    public View leftButton;
    public View rightButton;
    public TextView titleView;
    public TextView progressText;
    public ImageView ivIcon,ivCenter,ivClose;
    /**
     * Stored layout order flag, read in init with a default of 0; only 0 and 1 change any layout
     * params.
     */
    public int mode;
    /**
     * Kept as a field because it is the anchor id for a RelativeLayout BELOW rule, not just a
     * lookup key.
     */
    public int layoutSecondId;
    public int layoutTopId;
    public LinearLayout layoutTop,layoutSecond;
    
    public DownloadInfo(Context context, int progress, String message) {
        super(context);
        init(context,progress,message);
    }


    /**
     * Called from the constructor before the dialog is shown; all view fields are filled here, and
     * which ones are filled depends on the branch taken.
     */
    public void init(Context context, int progress, String message) {
        int layoutId = getContext().getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 212), app.base.base.util.util.Texts.decode(new byte[]{}, 55), getContext().getPackageName());
        mode = FileUtils.readInt(app.base.base.util.util.Texts.decode(new byte[]{}, 137), app.base.base.util.util.Labels.decode(new byte[]{}, 75), 0);
        Logger.log(app.base.base.util.util.Texts.decode(new byte[]{}, 249),app.base.base.util.util.Labels.decode(new byte[]{}, 195)+mode+app.base.base.util.util.Labels.decode(new byte[]{}, 186)+progress);
        // getIdentifier returns 0 when no resource has that name, so a missing primary layout
        // selects the fallback branch below.
        if (layoutId > 0) {
            RelativeLayout rlRoot = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
            int layoutCenterId = getContext().getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 110), app.base.base.util.util.Labels.decode(new byte[]{}, 55), getContext().getPackageName());
            int ivCenterId = getContext().getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 150), app.base.base.util.util.Texts.decode(new byte[]{}, 203), getContext().getPackageName());
            layoutContent = (LinearLayout)rlRoot.findViewById(layoutCenterId);
            ivCenter = (ImageView)rlRoot.findViewById(ivCenterId);
            messageView = (TextView) rlRoot.findViewById(getContext().getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 148), app.base.base.util.util.Labels.decode(new byte[]{}, 141), getContext().getPackageName()));
            percentText = (TextView)rlRoot.findViewById(getContext().getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 42), app.base.base.util.util.Labels.decode(new byte[]{}, 93), getContext().getPackageName()));
            leftButton = rlRoot.findViewById(getContext().getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 148), app.base.base.util.util.Texts.decode(new byte[]{}, 113), getContext().getPackageName()));
            rightButton = rlRoot.findViewById(getContext().getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 93), app.base.base.util.util.Labels.decode(new byte[]{}, 115), getContext().getPackageName()));
            ivClose = (ImageView)rlRoot.findViewById(getContext().getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 98), app.base.base.util.util.Labels.decode(new byte[]{}, 22), getContext().getPackageName()));
            layoutSecondId =  getContext().getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 152), app.base.base.util.util.Texts.decode(new byte[]{}, 35), getContext().getPackageName());
            layoutTopId =  getContext().getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 198), app.base.base.util.util.Texts.decode(new byte[]{}, 222), getContext().getPackageName());
            layoutSecond = (LinearLayout)rlRoot.findViewById(layoutSecondId);
            layoutTop = (LinearLayout)rlRoot.findViewById(layoutTopId);
            RelativeLayout.LayoutParams lpTop;
            // mode 0 places the top block below the second one, mode 1 the other way round
            if(mode==0){
              lpTop =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
              lpTop.addRule(RelativeLayout.BELOW,layoutSecondId); 
              lpTop.topMargin= DensityUtils.dpToPx(context,10.0F);
              layoutTop.setLayoutParams(lpTop);
            }else if(mode==1){
              lpTop =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
              lpTop.addRule(RelativeLayout.BELOW,layoutTopId);
              lpTop.topMargin= DensityUtils.dpToPx(context,10.0F);
              layoutSecond.setLayoutParams(lpTop);
            }
            
            // progress is in hundredths of a percent, so 2550 becomes 25.5 before formatting; zero
            // or negative progress leaves the layout's text unchanged.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(app.base.base.util.util.Labels.decode(new byte[]{}, 149));
                if(percentText!=null){
                   percentText.setText((df.format(progress / 100.0)) + app.base.base.util.util.Labels.decode(new byte[]{}, 67));
                }
            }
            // An empty message keeps the layout's text; message must not be null, since length()
            // is called on it.
            if (message.length() > 0 && messageView!=null) {
                messageView.setText(message);
                messageView.setHorizontallyScrolling(true); //한줄
                // A repeat limit of -1 repeats the marquee without end, and requesting focus lets
                // a marquee scroll; the click handler requests focus again so a tap restarts it.
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        messageView.setClickable(true);
                        messageView.setFocusableInTouchMode(true);
                        messageView.requestFocus();
                    }
                });
            }
            ivClose.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The wrapper looks up leftListener at click time, which is what lets setLeftListener
            // change behaviour after init.
            leftButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (leftListener != null)
                        leftListener.onClick(v);
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (rightListener != null)
                        rightListener.onClick(v);
                }
            });
            RelativeLayout.LayoutParams lp1;
            RelativeLayout.LayoutParams lp2;
            DisplayMetrics dm=new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen size in pixels decides the branch: wider than tall is handled as landscape.
            int sw=dm.widthPixels;
            int sh=dm.heightPixels;
            // btnh is the height of the centre image strip and th the preferred content height,
            // both converted from dp to pixels.
            int btnh=DensityUtils.dpToPx(getContext(),60.0F);
            int th=DensityUtils.dpToPx(getContext(),350.0F);
            Logger.log(app.base.base.util.util.Texts.decode(new byte[]{}, 52),app.base.base.util.util.Labels.decode(new byte[]{}, 193)+th+app.base.base.util.util.Labels.decode(new byte[]{}, 251)+sw+app.base.base.util.util.Labels.decode(new byte[]{}, 18)+sh);
          
            if(sw>sh){//가로화면이면
              // The panel side is the preferred 350dp capped at the screen height; at density 2
              // with a 600px tall screen, th is 700, so ih becomes 600.
              int ih = th>sh?sh:th;//세로길이 초과한다면 세로크기적용
              // Continuing that example with btnh 120, the panel is 480px wide and 460px tall, and
              // the negative bottom margin of one button height shifts it towards the lower part
              // of the screen.
              lp1 =new RelativeLayout.LayoutParams(ih-btnh,ih-btnh-DensityUtils.dpToPx(getContext(),10.0F));
              lp1.bottomMargin=-1*btnh;
              lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
              layoutContent.setLayoutParams(lp1);
              Logger.log(app.base.base.util.util.Texts.decode(new byte[]{}, 193),app.base.base.util.util.Texts.decode(new byte[]{}, 18)+ih);
              Logger.log(app.base.base.util.util.Texts.decode(new byte[]{}, 220),app.base.base.util.util.Texts.decode(new byte[]{}, 53)+btnh);
              // The centre image width is the panel side minus 70dp on each side, for example 600
              // - 140*2 = 320px at density 2.
              int dw=ih-DensityUtils.dpToPx(getContext(),70.0F)*2;
               lp2 =new RelativeLayout.LayoutParams(dw,btnh);
              // The negative bottom margin makes the image overlap the top edge of the content
              // panel it sits above.
              lp2.bottomMargin=DensityUtils.dpToPx(getContext(),-34.0F);
              lp2.topMargin=DensityUtils.dpToPx(getContext(),10.0F);
              lp2.addRule(RelativeLayout.ABOVE,layoutCenterId);
              lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
              ivCenter.setLayoutParams(lp2);
              // The close button is a 40dp square placed to the right of the centre image, so it
              // moves with the image rather than the panel.
              int lh = DensityUtils.dpToPx(getContext(),40.0F);
              lp1 = new RelativeLayout.LayoutParams(lh, lh);
              lp1.addRule(RelativeLayout.RIGHT_OF, ivCenterId);
              lp1.leftMargin=DensityUtils.dpToPx(getContext(),10.0F);
              lp1.topMargin=DensityUtils.dpToPx(getContext(),18.0F);
              
              ivClose.setLayoutParams(lp1);
            }else{//세로화면이면
              // In portrait the panel fills the width minus 30dp on each side and uses the fixed
              // 350dp height.
              int marginW = DensityUtils.dpToPx(getContext(),30.0F);
              lp1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,th);
              lp1.rightMargin=marginW;
              lp1.leftMargin=marginW;
              lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
              layoutContent.setLayoutParams(lp1);
              // The centre image gets wider 70dp side margins and a -22dp bottom margin so it
              // overlaps the top of the panel.
              marginW=DensityUtils.dpToPx(getContext(),70.0F);
              lp1 =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,btnh);
              lp1.rightMargin=marginW;
              lp1.leftMargin=marginW;
              lp1.bottomMargin=DensityUtils.dpToPx(getContext(),-22.0F);
              lp1.addRule(RelativeLayout.ABOVE,layoutCenterId);
              lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
              ivCenter.setLayoutParams(lp1);
            }
            // The title feature must be requested before setContentView, because Android rejects
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(rlRoot, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = this.getWindow();
            if (window != null) {
                // Removing the dim and making the background transparent with a full-screen window
                // means only the inflated root is visible, and the root's own layout does the
                // centring.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        } else {
            // Fallback path: the window is a centred wrap-content box instead of a full-screen
            // overlay.
            String packageName = context.getPackageName();
            Window window = this.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            attrs.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);           
            int id = context.getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 238), app.base.base.util.util.Texts.decode(new byte[]{}, 80),
                packageName);
            ViewGroup root = (ViewGroup)LayoutInflater.from(context).
            inflate(id, null);
            // This view is found through a compiled R id, unlike the others, which are looked up
            // by name.
            TextView servicePhoneView = root.findViewById(R.id.txt_kfdh);
            servicePhoneView.setText(app.base.base.util.util.Labels.decode(new byte[]{}, 113));
            this.setContentView(root);

            int bgId = context.getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 24),
                app.base.base.util.util.Labels.decode(new byte[]{}, 69), packageName);

            // Replaces the window background with a drawable resource looked up by name.
            getWindow().setBackgroundDrawableResource(bgId);
            // Same hundredths scaling as in the first branch; the view is null-checked because it
            // may be absent from this layout.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(app.base.base.util.util.Labels.decode(new byte[]{}, 220));
                TextView percentView = (TextView)this
                    .findViewById(context
                        .getResources()
                        .getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 218),
                            app.base.base.util.util.Labels.decode(new byte[]{}, 78),
                            context.getPackageName()));
                if (percentView != null) {
                    String progressString = (df.format(progress / 100.0)) + app.base.base.util.util.Texts.decode(new byte[]{}, 212);
                    percentView.setText(progressString);
                }
            }
            if (message.length() > 0) {
                TextView messageText = (TextView)this
                    .findViewById(context
                        .getResources()
                        .getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 203),
                            app.base.base.util.util.Texts.decode(new byte[]{}, 245),
                            context.getPackageName()));
                if (messageText != null) {
                    messageText.setHorizontallyScrolling(true); //한줄
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                    messageText.setText(message);
                }
            }
            // progressText, ivIcon and titleView are only assigned in this branch, so setProgress
            // and setTitle have no effect on a dialog built from the primary layout.
            progressText = (TextView) this.findViewById(context.getResources()
                    .getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 83), app.base.base.util.util.Labels.decode(new byte[]{}, 168),
                        context.getPackageName()));
            ivIcon = (ImageView) this.findViewById(context.getResources()
                    .getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 116),
                        app.base.base.util.util.Labels.decode(new byte[]{}, 148), context.getPackageName()));
            // The close image button, when present, dismisses the dialog directly instead of going
            // through a listener field.
            ImageButton ivImg = (ImageButton)this.findViewById(context.getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 13),
                    app.base.base.util.util.Texts.decode(new byte[]{}, 72),  context.getPackageName()));
            if (ivImg != null) {
                ivImg.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            DownloadInfo.this.dismiss();
                        }
                    });
            }
            leftButton = this
                .findViewById(context
                    .getResources()
                    .getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 64),
                        app.base.base.util.util.Texts.decode(new byte[]{}, 235),
                        context.getPackageName()));
            if (leftButton != null) {
                leftButton.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            if (leftListener != null)
                                leftListener.onClick(v);
                        }
                    });
            }
            // Both buttons start hidden here; setLeftListener or setRightListener with a non-null
            // listener makes them visible.
            leftButton.setVisibility(View.GONE);
            rightButton =
                findViewById(context.getResources().getIdentifier(app.base.base.util.util.Labels.decode(new byte[]{}, 217),
                    app.base.base.util.util.Labels.decode(new byte[]{}, 204), context.getPackageName()));
            if (rightButton != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (rightListener != null)
                                rightListener.onClick(v);
                        }
                    });
            }

            rightButton.setVisibility(View.GONE);
            titleView = (TextView)findViewById(context
                .getResources().getIdentifier(app.base.base.util.util.Texts.decode(new byte[]{}, 76), app.base.base.util.util.Labels.decode(new byte[]{}, 123),
                    context.getPackageName()));
        }
    }
    @Override
    public void setTitle(CharSequence text) {
        if (text.length() > 0)
            if (titleView != null)
                titleView.setText(text);
    }

    /**
     * A null listener hides the button and a non-null one shows it, so visibility always matches
     * whether a click would do anything.
     */
    public void setLeftListener(View.OnClickListener listener) {
        int vis;
        if (listener == null) {
            vis = View.GONE;
        } else {
            vis = View.VISIBLE;
        }
        leftButton.setVisibility(vis);
        leftListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        int vis;
        if (listener == null) {
            vis = View.GONE;
        } else {
            vis = View.VISIBLE;
        }
        rightButton.setVisibility(vis);
        rightListener = listener;
    }

    /**
     * val is a fraction, multiplied by 100 and truncated: 0.5 shows 50 and 0.999 shows 99. Zero or
     * negative values are ignored, and a positive value also reveals the progress text and icon.
     */
    public void setProgress(float val) {
        if (val > 0 && progressText != null) {
            progressText.setText(app.base.base.util.util.Labels.decode(new byte[]{}, 244) + (int)(val * 100) + app.base.base.util.util.Texts.decode(new byte[]{}, 211));
            progressText.setVisibility(View.VISIBLE);
            if (ivIcon != null)
                ivIcon.setVisibility(View.VISIBLE);
        }
    }
}
