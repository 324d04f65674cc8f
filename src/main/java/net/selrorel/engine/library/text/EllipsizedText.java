package net.selrorel.engine.library.text;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

import net.selrorel.engine.library.graphics.RectSprite;

/**
 * Draws a string on one or more lines within its width and ends the last line with ".." when the
 * rest does not fit.
 */
public class EllipsizedText extends RectSprite {

	public static final int VALIGN_TOP = 0;
	public static final int VALIGN_CENTER = 1;
	public static final int VALIGN_BOTTOM = 2;

	private Paint paint;
	private Typeface typeface;
	private Align align;
	private String text;
	private float textX, textY, lineSpacing;
	private Rect textBounds;
	private int lineCount, charsFit, verticalAlign;
	private boolean multiLine;
	protected Context context;

	public EllipsizedText(Context context) {
		this.context = context;
		text = "";
		lineCount = 1;
		lineSpacing = 0;
		multiLine = false;
		textBounds = new Rect();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(10);
		paint.setColor(Color.BLACK);
		this.setAlign(Align.LEFT);
		this.setVerticalAlign(VALIGN_BOTTOM);
	}

	@Override
	public void press(float relX, float relY) {
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int i, lastStart = 0;

		// Positions are recomputed from the current bounds each frame, since the bounds may change
		// after the alignment was set.
		setAlign(this.align);
		setVerticalAlign(verticalAlign);

		// charsFit holds the number of characters that fit on one line.
		this.charsFit = paint.breakText(text, true, super.getWidth(), null);
		int textEndIdx = this.charsFit;
		String truncatedText;

		// Draws lineCount - 1 full lines. Each starts where the previous one ended and steps down
		// by the text height plus lineSpacing.
		if (this.multiLine) {
			// If we will use multiple lines, define the first line of
			// the text displayed on the screen.
			for (i = 0; i < lineCount - 1; i++) {

				// Draw that line of text.
				canvas.drawText(
						text,
						lastStart,
						textEndIdx,
						textX,
						textY
								+ (i * (textBounds.height() + lineSpacing)),
						paint);
				lastStart += this.charsFit;

				// The next line is determined simply by how many characters
				// fit on one line. Figure out the next line of text to write
				// on the screen.
				this.charsFit = paint.breakText(""
						+ text.subSequence(lastStart, text.length()), true,
						super.getWidth(), null);
				textEndIdx = lastStart + this.charsFit;
			}
		}

		// If the remaining text does not fit on the last line,
		// truncate the line, add an ellipsis, and push it onto the screen.
		if (this.charsFit < text.length() - lastStart) {
			// The last fitting character is replaced by "..", e.g. with 10 characters fitting of
			// 15 left, characters 0 to 8 are kept. When none fits, only ".." is drawn.
			truncatedText = text.subSequence(lastStart, Math.max(lastStart, textEndIdx - 1)) + "..";

			canvas.drawText(
					truncatedText,
					textX,
					textY
							+ (multiLine ? (textBounds.height() + lineSpacing)
									* (lineCount - 1) : 0), paint);

		} else {// Otherwise, just place the text on the screen.
			canvas.drawText(text, lastStart, textEndIdx, textX, textY
					+ (multiLine ? (textBounds.height() + lineSpacing)
							* (lineCount - 1) : 0), paint);
		}

	}

	public void setAlign(Align align) {
		this.align = align;
		paint.setTextAlign(align);
		if (align == Paint.Align.LEFT) {
			textX = getBounds().left;
		} else if (align == Paint.Align.RIGHT) {
			textX = getBounds().right;
		} else if (align == Paint.Align.CENTER) {
			textX = getBounds().left
					+ (getBounds().right - getBounds().left) / 2f;
		}
	}

	public void setText(String text) {
		this.text = text;
		// textBounds gives the line height used for vertical alignment and line spacing.
		paint.getTextBounds(text, 0, text.length(), textBounds);
	}

	public void configure(String text, int fontSize, String fontFile,
			int textColor, Align align, int verticalAlign) {

		// This order matters, because font and size must be set before setText() measures the
		// text.
		setFontFromAsset(fontFile);
		setTextSize(fontSize);
		setText(text);
		setTextColor(textColor);
		setAlign(align);
		setVerticalAlign(verticalAlign);
	}

	public void setMultiline(boolean multiline, int lines, float lineSpacing) {
		this.multiLine = multiline;
		this.lineCount = lines;
		this.lineSpacing = lineSpacing;
	}

	public void setFontFromAsset(String fontFile) {
		// A null file name or context keeps the current typeface. Fonts load from the "fonts/"
		// asset folder.
		if (fontFile != null && context != null) {
			this.typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + fontFile);
			paint.setTypeface(this.typeface);
		}
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void release(float relX, float relY) {
	}

	public void setVerticalAlign(int verticalAlign) {
		this.verticalAlign = verticalAlign;
		if (this.verticalAlign == VALIGN_BOTTOM) {
			// Values other than the three VALIGN constants leave textY unchanged. TOP puts the
			// baseline one text height below the top.
			this.textY = getTop() + getHeight();
		}
		if (this.verticalAlign == VALIGN_TOP) {
			this.textY = getTop() + textBounds.height();
		}
		if (this.verticalAlign == VALIGN_CENTER) {
			this.textY = (getTop() + getHeight() / 2) + textBounds.height() / 2;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Here visibility only toggles a normal blur of radius 10 on the paint, and nothing is
		// hidden.
		if (visible) {
			BlurMaskFilter blur = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(blur);
		} else {
			paint.setMaskFilter(null);
		}
	}

	@Override
	public void move(float moveX, float moveY) {
	}

	public void setTextSize(float size) {
		paint.setTextSize(size);
	}

	public String getText() {
		return this.text;
	}

	public Rect getTextBounds() {
		return this.textBounds;
	}
}
