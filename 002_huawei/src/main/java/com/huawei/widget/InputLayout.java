package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *
 * Container can detect soft input show or hide status change event 使布局可以检测软键盘的事件
 */
public class InputLayout extends RelativeLayout{

	private SoftBoardListener listener=null;
	private int defaultHeight;

	public InputLayout(Context context) {
		super(context);
	}

	public InputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InputLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An old height of 0 marks the first sizing. That height becomes the reference and no
		// callback fires.
		if( oldh == 0 ){
			// first layout: remember the initial height
			defaultHeight = h;
			return;
		}

		int offset;
		// compare against the saved default height when neither size matches it
		boolean check = (defaultHeight == oldh || defaultHeight == h);
		// Example: default 1000, old 1000, new 600 gives 400 and a show. With old 600 and new 550,
		// neither matches, so 1000 - 550 = 450.
		offset = check ? oldh - h : defaultHeight -h;
		// Changes under 150 pixels in either direction fire no callback.
		if( Math.abs(offset) < 150 ){
			// small changes are ordinary layout changes, not the soft keyboard
			return;
		}
		
		if(offset > 0){
			onSoftShow(offset);
		}else{
			onSoftHide(offset);
		}
	}
	
	public void onSoftShow(final int offset) {
		// Posted so the listener runs after this layout pass; it is read when the runnable runs.
		post (new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onSoftShow(offset);
				}
			}
		});
	}

	public void onSoftHide(final int offset) {
		post (new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onSoftHide(offset);
				}
			}
		});
	}

	public void saveListener(SoftBoardListener listener){
		this.listener=listener;
	}

	public interface SoftBoardListener{
		public void onSoftShow(int diff);
		public  void  onSoftHide(int diff);
	}

}
