/*
 * Loading overlay view: a transparent, full-size horizontal LinearLayout holding one clickable
 * panel, aligned to the bottom, that centers a 100dp-wide CustomLoad. The panel's height leaves
 * room above it for the status bar and the title bar, so the title area stays uncovered while the
 * panel absorbs clicks. start sets the panel's dim colour, and setTopMargin resizes the panel.
 */
package com.pelrilix.yys.customui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelrilix.yys.R;
import com.pelrilix.yys.util.DisplayUtil;

/**
 * 	提示加载视图
 */
public class CustomProgressDialog extends LinearLayout {

	private CustomLoad clLaod;
	private ProgressBar progressBar;
	private ImageView imageView;
	private Context mContext;
	private int mTopMargin=0;
	private RelativeLayout backgroundView=null;
	
	public CustomProgressDialog(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public CustomProgressDialog(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext=context;
		// Space kept above the panel: the title bar height plus the line height, in pixels.
		this.mTopMargin=getResources().getDimensionPixelSize(R.dimen.title_bar_height)+context.getResources().
				getDimensionPixelSize(R.dimen.line_height);
		init();
	}
	public CustomProgressDialog(Context ctx){
		this(ctx,null);
	}


	private void init()
	{
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.BOTTOM);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.TRANSPARENT);
		
		backgroundView=new RelativeLayout(mContext);
		
		
		// Screen height minus the status bar and mTopMargin; for example, 1920 - (72 + 150) = 1698
		// px. The cast requires the view to be built with an Activity context.
		int realHeight = (DisplayUtil.getDisplayMetrics().heightPixels)
				- (DisplayUtil.getStatusHeight((Activity) mContext) + mTopMargin);
		
		RelativeLayout.LayoutParams backParam=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, realHeight);
		backgroundView.setLayoutParams(backParam);
		backgroundView.setGravity(Gravity.CENTER);
		// Clickable so touches on the panel are consumed instead of reaching the views beneath it.
		backgroundView.setClickable(true);
		
		addView(backgroundView);
		
		clLaod = new CustomLoad(mContext);
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(100),LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		clLaod.setLayoutParams(relativeLayoutParams);
		
		backgroundView.removeAllViews();
		backgroundView.addView(clLaod);
		

	}
	
	public void setTopMargin(int topMargin){

		LayoutParams backParam=(LayoutParams) backgroundView.getLayoutParams();
		int mHeight = DisplayUtil.getDisplayMetrics().heightPixels;
		// Unlike init, the status bar is not subtracted here; for example, 1920 - 200 = 1720 px.
		backParam.height=mHeight-topMargin;
		backgroundView.setLayoutParams(backParam);
		
	}
	
	public void start(int dimColor)
	{
		// Only the panel is tinted; the outer layout stays transparent.
		backgroundView.setBackgroundColor(dimColor);

	}
}
