/*
 * Tests the link between a SceneView's text fields and one bound Android EditText. Pressing a
 * field copies its text into the editor. Enter in the editor writes the editor's text back to the
 * pressed field only, and the field loses focus. The second test checks that an EditTextWidget
 * added as a plain sprite is drawn when the scene draws.
 */
package net.selrorel.engine.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;

import net.selrorel.engine.library.ui.text.EditTextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class KeyHandlerTest {
	@Test public void enterSendsTypedTextToThePressedField() {
		Context context = RuntimeEnvironment.getApplication();
		SceneView scene = new SceneView(context, context.getResources(), 480, 800);
		EditTextWidget name = new EditTextWidget(context);
		EditTextWidget other = new EditTextWidget(context);
		name.setText("old");
		other.setText("other");
		scene.addTextField(name);
		scene.addTextField(other);
		EditText editor = new EditText(context);
		scene.bindEditor(editor);

		// Pressing at (1,1) makes "name" the pressed field and loads its text, "old", into the
		// editor.
		name.press(1, 1);
		assertEquals("old", editor.getText().toString());
		editor.setText("new name");
		// Only ACTION_DOWN of Enter is sent. The field gets the editor's text, loses focus, and
		// "other" keeps its own text.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("new name", name.getText());
		assertFalse(name.getFocused());
		assertEquals("other", other.getText());

		// Enter with no field pressed changes no field.
		editor.setText("stray");
		// After the first Enter no field is pressed, so "stray" goes nowhere and "name" still
		// holds "new name".
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("new name", name.getText());
	}

	@Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFieldGivenOnlyItsTextIsDrawnOnTheScene() {
		Context context = RuntimeEnvironment.getApplication();
		SceneView scene = new SceneView(context, context.getResources(), 480, 800);
		EditTextWidget name = new EditTextWidget(context);
		name.setBounds(0, 0, 480, 100);
		name.setTextSize(60);
		name.setTextColor(Color.WHITE);
		name.setText("Name");
		scene.addSprite("name", name);
		// fitToView is called before draw, with the view the same size as the 480x800 scene.
		scene.fitToView(480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		scene.draw(new Canvas(screen), 0);

		// Scans only the widget's 480x100 band for one pure white pixel. The loops stop at the
		// first one found, so any white ink is enough for the test to pass.
		boolean inked = false;
		for (int x = 0; x < 480 && !inked; x++)
			for (int y = 0; y < 100 && !inked; y++)
				inked = screen.getPixel(x, y) == Color.WHITE;
		assertTrue(inked);
	}
}
