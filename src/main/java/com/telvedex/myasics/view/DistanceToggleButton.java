/*
 * A platform toggle with one extra listener, set with setListener and called from performClick.
 */
package com.telvedex.myasics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The full/half toggle: checked means full marathon. The listener hears each tap after the state
 * has flipped.
 */
public class DistanceToggleButton extends ToggleButton {

	private DistanceToggleButtonListener listener;

	public DistanceToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(DistanceToggleButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// super.performClick flips the checked state and runs any ordinary click listener before
		// the custom listener; its result is returned unchanged.
		boolean handled = super.performClick();
		// With no listener set, the button acts as a plain ToggleButton.
		if (listener != null) {
			listener.onClick();
		}
		return handled;
	}

	public interface DistanceToggleButtonListener {
		void onClick();
	}
}
