/*
 * Checks how HorizontalContainer and VerticalContainer place equal 100x50 RectSprites, and that
 * they place them again after a removal or a spacing change. Both containers belong to one
 * SceneView and get the same children in the same order, so the row's expected numbers use widths
 * and the column's use heights. Children are found by index through getChildAt and by key through
 * getChild.
 */
package net.selrorel.engine.library.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.RectF;

import net.selrorel.engine.library.graphics.RectSprite;
import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.view.SceneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinearContainerTest {
	@Test public void rowsAndColumnsPlaceChildrenOneAfterAnother() {
		Context context = RuntimeEnvironment.getApplication();
		SceneView scene = new SceneView(context, context.getResources(), 480, 800);
		HorizontalContainer row = new HorizontalContainer(scene);
		VerticalContainer column = new VerticalContainer(scene);
		row.setSpacing(8);
		column.setSpacing(8);
		for (String key : new String[] { "a", "b", "c" }) {
			row.addChild("row_" + key, new RectSprite(0, 0, 100, 50));
			column.addChild("column_" + key, new RectSprite(0, 0, 100, 50));
		}
		// Every child is preceded by one spacing. Child 1 of the row starts at 8 + 100 + 8 = 116,
		// and child 2 of the column starts at 8 + 50 + 8 + 50 + 8 = 124. The row's width is 3 x (8
		// + 100) = 324.
		assertEquals(new RectF(116, 0, 216, 50), row.getChildAt(1).getBounds());
		assertEquals(new RectF(0, 124, 100, 174), column.getChildAt(2).getBounds());
		assertEquals(324f, row.getWidth(), 0f);
		assertSame(row.getChildAt(1), row.getChild("row_b"));

		// Removing a child or changing the spacing lays the rest out again from the start.
		Sprite b = row.getChildAt(1);
		// removeChild takes both the key and the sprite.
		row.removeChild("row_b", b);
		// With "row_b" gone, "row_c" moves to index 1 and takes the place that b had, at 116.
		assertEquals(new RectF(116, 0, 216, 50), row.getChildAt(1).getBounds());
		column.setSpacing(0);
		// With spacing 0, child 2 of the column starts at 50 + 50 = 100.
		assertEquals(new RectF(0, 100, 100, 150), column.getChildAt(2).getBounds());
	}
}
