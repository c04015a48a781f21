/*
 * Recomputes a display density from a 750x1334 design and the screen's shorter side. It then
 * writes that value into the context's DisplayMetrics as density, densityDpi and scaledDensity.
 */
package com.jaydenxiao.common.security;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
	private static float ORIGINAL_DENSITY = -1;// 原始屏幕密度

	/**
	 * 修改屏幕分辨密度
	 */
	public static void resetDensity(Context context) {
		DisplayMetrics mDisplayMetrics = context.getResources()
				.getDisplayMetrics();

		// 设计大小为750*1334
		float dstMinSize = Math.min(750, 1334);
		float srcLandscapeMinSize = Math.min(mDisplayMetrics.widthPixels,
				mDisplayMetrics.heightPixels);
		float rate = srcLandscapeMinSize / dstMinSize;
		// 设计稿对角线像素数的平方
		int designDiagonalSquare = 750 * 750 + 1334 * 1334;
		// The design diagonal is about 1530 px, so this is about 1.91; on a 1080-px-wide screen
		// rate is 1.44, giving about 2.76 and densityDpi 440.
		float newDensity = (float) Math.sqrt(designDiagonalSquare) / 5f / 160f;
		newDensity = newDensity * rate;
		// Captured only on the first call, then kept in the static field.
		if (ORIGINAL_DENSITY == -1) {
			ORIGINAL_DENSITY = mDisplayMetrics.density;
		}
		if (newDensity > ORIGINAL_DENSITY) {
			newDensity = ORIGINAL_DENSITY + (newDensity - ORIGINAL_DENSITY)
					* 1.0f;

		}

		mDisplayMetrics.density = newDensity;
		mDisplayMetrics.densityDpi = (int) (newDensity * 160);
		mDisplayMetrics.scaledDensity = newDensity;

	}

}
