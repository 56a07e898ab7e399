// Stand-in for the Baidu ad SDK's banner view: an empty view that loads and shows no ads.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Ignores placeId and never fetches ads, unlike the SDK banner.
 */
public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context context, String placeId) {
		super(context);
	}

	// 不显示广告,不占位置
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}
}
