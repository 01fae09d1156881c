/*
 * A TextView subclass that adds nothing; its one constructor lets layouts inflate it from XML.
 */
package com.telvedex.tokyomarathon.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom_NormalCharacter extends TextView {

	public TextViewCustom_NormalCharacter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
