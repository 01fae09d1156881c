/*
 * Runs the launcher activity under Robolectric with native graphics on a 360 by 900 dp screen, so
 * the printout and the picture come from real layout and drawing rather than from shadows alone.
 */
package com.telvedex.tokyomarathon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvedex.tokyomarathon.activity.MainControlling;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: prints the visible menu rows and the content's title, and saves a screenshot
 * to target/screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		MainControlling activity = Robolectric.setupActivity(MainControlling.class);
		// The rows are taken to be the siblings of lnTopIcon. Every visible child of that parent
		// is cast to LinearLayout, so a visible child of another type would end the test with a
		// ClassCastException.
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.lnTopIcon).getParent();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row.getVisibility() == View.VISIBLE) {
				System.out.println("menu row: " + label((LinearLayout) row));
			}
		}
		System.out.println("content: "
				+ ((TextView) activity.findViewById(R.id.content_title)).getText());

		// setupActivity has already laid out the window, so the decor view has a size to build the
		// bitmap from.
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Joins the text of the row's direct TextView children with spaces. Nested views are not
	 * searched, and a row with no TextView gives an empty string.
	 */
	private static String label(LinearLayout row) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof TextView) {
				text.append(((TextView) row.getChildAt(i)).getText()).append(' ');
			}
		}
		return text.toString().trim();
	}
}
