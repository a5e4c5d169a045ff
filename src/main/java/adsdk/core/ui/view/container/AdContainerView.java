/*
 * Lays out an ad's media inside a view and sizes it for display. initViews() must run before the
 * other methods: it builds either a plain white frame or an inflated layout, depending on the ad
 * type. It then stores the buttons and media area in fields, binds the dismiss handlers through
 * close(), and adds the content centered. setImageViewParams() and setMediaViewParams() fill the
 * media area that initViews() created. show() reads the geometry from the ad's parameters, picks
 * layout parameters by ad type, activity name and lowercased style, writes the final geometry back
 * onto the ad, and returns whether the view can be shown.
 */
package adsdk.core.ui.view.container;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jzcq.mi.R;
import com.adview.AdMediaLayout;

import adsdk.core.common.util.helper.AdLog;
import adsdk.core.common.util.helper.ScreenSize;
import adsdk.core.ui.state.ActivityTracker;

public class AdContainerView extends adsdk.core.ui.view.base.BaseAdView {

	/**
	 * Receives the image or media view; in the inflated branch it is found by the same id that
	 * initViews() gives the binder as its media id.
	 */
	public AdMediaLayout mediaView;

	public ViewGroup contentView;

	/**
	 * Set only in the inflated branch of initViews(), so it stays null for the plain-frame ad
	 * type.
	 */
	public ImageView closeButton;

	public ImageView skipButton;

	/**
	 * Like the buttons, only assigned when the layout is inflated.
	 */
	public RelativeLayout adLayout;

	public String tag=adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 26);

	/**
	 * Set from the ad type in initViews(); show() overwrites it in its fallback branch.
	 */
	public String type;
	
	public AdContainerView(Context context,
			adsdk.core.ui.view.AdData ad) {
		super(context, ad);
	}
	@Override
	public void setImageViewParams(Bitmap bitmap) {
		ImageView imageView=new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		mediaView.addView(imageView, layoutParams);
	}
	
	@Override
	public void setMediaViewParams(View view) {
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		mediaView.addView(view, layoutParams);
		adsdk.core.ui.media.MediaViewHelper.attach(view);
	}

	@Override
	public void initViews() {
		type=ad.getAdType();
		FrameLayout.LayoutParams layoutParams;
		// The matching type gets a white FrameLayout holding only a new media layout, so adLayout
		// and both buttons stay null.
		if(TextUtils.equals(type, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 183))){
			contentView=new FrameLayout(getContext());
			contentView.setBackgroundColor(Color.WHITE);
			mediaView=new AdMediaLayout(getContext());
			contentView.addView(mediaView);
			layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}else{
			contentView=(ViewGroup) LayoutInflater.from(getContext())
						.inflate(R.layout.g7n, null);
			adLayout=contentView.findViewById(R.id.irs);
			mediaView=contentView.findViewById(R.id.zsm);
			closeButton=contentView.findViewById(R.id.w_e);
			skipButton=contentView.findViewById(R.id.gud);
			layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		adsdk.core.ui.view.binder.ViewBinder binder=new adsdk.core.ui.view.binder.ViewBinder(contentView);

		binder.setMediaViewId(R.id.zsm);
		
		viewBinder=binder;
		
		// Must follow the view lookups, since close() only binds buttons that are non-null at call
		// time.
		close();
		
		clickableViews.add(adLayout);
		clickableViews.add(mediaView);
		
		layoutParams.gravity=Gravity.CENTER;
		addView(contentView, layoutParams);
	}
	
	@Override
	public String getType() {
		return ad.getAdType();
	}

	// binds the close and skip buttons to dismiss the ad and swallows clicks on the container
	public final void close() {
		if(closeButton!=null){
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		
		if(skipButton!=null){

			skipButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
				
	}

	@Override
	public boolean show() {
		ScreenSize screenSize=adsdk.core.common.util.helper.ScreenUtils.getScreenSize(ActivityTracker.getActivity().getApplication());
		// These parsed values are used as the box geometry only in show()'s last branch; the first
		// two branches size the view by other rules.
		int width=Integer.parseInt(ad.getAdParam(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 14)));
		int height=Integer.parseInt(ad.getAdParam(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 171)));
		int leftMargin=Integer.parseInt(ad.getAdParam(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 218)));
		int topMargin=Integer.parseInt(ad.getAdParam(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 103)));
		FrameLayout.LayoutParams layoutParams;
		// For activity names other than the two listed, the view spans the full width; for those
		// two it wraps its content.
		if(!ad.getActivityName().equalsIgnoreCase(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 69)) && !ad.getActivityName().equalsIgnoreCase(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 72))){
			layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}else{
			layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		
		AdLog.log(tag, adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 239)+ad.getAdUnitId());
		try {
			String size=null;
			// A missing style becomes "" and is lowercased otherwise, so every style comparison
			// below is case-insensitive and never null.
			if(!TextUtils.isEmpty(ad.getStyle())){
				size=ad.getStyle().toLowerCase();
			}else{
				size="";
			}
			if(type.equals(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 74))){
				int circleSize=(int) adsdk.core.common.util.display.DensityUtils.dp2px(getContext(), 10.0F);
				AdLog.log(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 126), adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 145)+ad.getActivityName());
				// Other activities get a background color and full-height layout; the two listed
				// ones wrap and center instead.
				if(!ad.getActivityName().equalsIgnoreCase(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 145)) && !ad.getActivityName().equalsIgnoreCase(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 149))){
					setBackgroundColor(Color.parseColor(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 178)));
					layoutParams.height=FrameLayout.LayoutParams.MATCH_PARENT;
				}else{
					layoutParams.height=FrameLayout.LayoutParams.WRAP_CONTENT;
					layoutParams.gravity=Gravity.CENTER;
				}
				if(TextUtils.equals(size, adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 200))){
					ViewGroup.LayoutParams rlp=adLayout.getLayoutParams();
					// Makes the ad area a square of the screen width, e.g. 1080 px wide gives
					// 1080x1080.
					rlp.width=rlp.height=screenSize.getWidth();
					adLayout.setLayoutParams(rlp);
				}
				String template=ad.getTemplate();
				int orientation=adsdk.core.common.env.device.DeviceInfo.getInstance().getContext().getResources().getConfiguration().orientation;
				if(TextUtils.equals(size, adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 113)) && template.contains(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 98)) && orientation==Configuration.ORIENTATION_LANDSCAPE){
					ViewGroup.LayoutParams rlp=adLayout.getLayoutParams();
					// Width is three quarters of the screen and height three quarters of that,
					// e.g. 1080 gives width 810 and height 810*3/4 = 607 after integer division.
					rlp.height=(rlp.width=screenSize.getWidth()*3/4)*3/4;
					adLayout.setLayoutParams(rlp);
				}
				if(TextUtils.equals(size, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 167)) || TextUtils.equals(size, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 63)) || TextUtils.equals(size, adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 176))){
					adLayout.setPadding(circleSize, circleSize, circleSize, circleSize);
					adLayout.setBackgroundResource(R.drawable.f0p);
					// Orientation 0 reveals the skip button; any other value reveals the extra
					// view and the close button.
					if(adsdk.core.common.env.config.ScreenConfig.getInstance().getOrientation()==0){
						skipButton.setVisibility(View.VISIBLE);
					}else{
						contentView.findViewById(R.id.pd1).setVisibility(View.VISIBLE);
						closeButton.setVisibility(View.VISIBLE);
					}
				}
			}else if(type.equals(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 221))){
				// Replaces the earlier choice with full-width, wrap-height, centered parameters;
				// the parsed geometry is not applied.
				layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity=Gravity.CENTER;
			}else{
				type=adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 75);
				// keeps the ad inside the screen height
				if((topMargin+height)>screenSize.getHeight() && topMargin<=screenSize.getHeight()){
					width=screenSize.getHeight()-topMargin;
					leftMargin=(screenSize.getWidth()-width)/2;
				}else if(topMargin>screenSize.getHeight()){
					ad.report(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 38), adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 142), "", "");
					return false;
				}
				// For this style, a width under 240 dp is raised to a 240 dp square.
				if(TextUtils.equals(size, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 84)) && width<adsdk.core.common.util.display.DensityUtils.dp2px(adsdk.core.common.env.device.DeviceInfo.getInstance().getScale(), 240.0F)){
					height =adsdk.core.common.util.display.DensityUtils.dp2px(adsdk.core.common.env.device.DeviceInfo.getInstance().getScale(), 240.0F);
					width=height;
				}
				layoutParams.width=width;
				layoutParams.height=height;
				layoutParams.topMargin=topMargin;
				layoutParams.leftMargin=leftMargin;
				if(TextUtils.equals(size, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 186))){
					// contentView holds FrameLayout parameters because initViews() added it to
					// this FrameLayout.
					FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) contentView.getLayoutParams();
					// Height becomes 90% of width on both this view and the content, e.g. width
					// 500 gives 450.
					layoutParams.height=(int) (width*0.9);
					lp.height=(int) (width*0.9);
					contentView.setLayoutParams(lp);
				}
				// Stores the adjusted geometry back on the ad, so it reflects the shrink and
				// minimum-size rules rather than the raw parameters.
				ad.setParameter(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 234), width+"");
				ad.setParameter(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 51), height+"");
				ad.setParameter(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 141), leftMargin+"");
				ad.setParameter(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 230), topMargin+"");
				if(TextUtils.equals(size, adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 58)) || TextUtils.equals(size, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 34))){
					int circleSize=(int) adsdk.core.common.util.display.DensityUtils.dp2px(getContext(), 5.0F);
					adLayout.setPadding(circleSize, circleSize, circleSize, circleSize);
					adLayout.setBackgroundResource(R.drawable.f0p);
					skipButton.setVisibility(View.VISIBLE);
				}
				ViewGroup.LayoutParams vlp=mediaView.getLayoutParams();
				// Width matches the parent in both orientations; only landscape also sets ratio 1
				// and orientation 0 on the media layout.
				if(!adsdk.core.common.util.display.OrientationUtils.isPortrait(adsdk.core.common.env.device.DeviceInfo.getInstance().getContext())){
					vlp.width=FrameLayout.LayoutParams.MATCH_PARENT;
					mediaView.setRatio(1f);
					mediaView.setScreenOrientation(0);
				}else{
					vlp.width=FrameLayout.LayoutParams.MATCH_PARENT;
				}
				mediaView.setLayoutParams(vlp);
			}

			// The parameters chosen by whichever branch ran are applied only here, on success.
			setLayoutParams(layoutParams);
			return true;
		} catch (Exception e) {
			// Any exception inside the try, such as a null adLayout or button in a styled branch,
			// is reported and logged, and show() returns false.
			ad.report(adsdk.common.lang.text.codec.StringDecoder.decrypt(new byte[] {  }, 50), adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 94), "", "");
			AdLog.logError(tag, adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 48)+ad.getAdUnitId()+adsdk.common.lang.text.codec.StringTable.decrypt(new byte[] {  }, 35), e);
		}
		return false;
	}

	@Override
	public void release() {
		
	}

}
