package com.draroro.speedmath;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

public class BlinkTextView extends TextView {
	private boolean blinking;

	/**
	 * Needed so the view can be inflated from an XML layout.
	 */
	public BlinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		
	}

	/**
	 * Colors the text red while blinking and green otherwise.
	 * 
	 * @param canBlink whether the text is in the blinking state
	 */

	public void setBlink(boolean canBlink) {

		blinking = canBlink;
		// Colour is reapplied on every call, even with an unchanged state.
		if (blinking) {
			setTextColor(getResources().getColor(R.color.red));
		} else {
			setTextColor(getResources().getColor(R.color.green));

		}
	}

}
