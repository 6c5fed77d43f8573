package com.Junior.KnightAgePrivate;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game view: runs the loop, paints GameCanvas and turns touches and keys into
 * GameCanvas input.
 */
public class TemCanvas extends View {
	// GAP [start]

	public static TemCanvas instance;
	public static Context Context;
	public static Activity CanvasAct;

	public TemCanvas(Context context) {
		super(context);
		instance = this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
