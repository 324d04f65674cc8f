/*
 * Draws a fixed-size scene of sprites into an off-screen RGB_565 bitmap and scales that bitmap
 * onto a caller's canvas, while routing touches to sprites and typed text to text widgets.
 * fitToView sets the scale and the dstRect the image lands in. toSceneX and toSceneY undo that
 * mapping, so press, move and release can hand each sprite coordinates relative to its top-left.
 * draw and the pointer handlers walk the sprites list while holding a lock on that list.
 */
package net.selrorel.engine.library.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.EditText;

import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.graphics.screenshot.ScreenshotManager;
import net.selrorel.engine.library.input.PointerListener;
import net.selrorel.engine.library.ui.text.EditTextWidget;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

public class SceneView implements PointerListener
{
	private Rect 					srcRect;
	private Rect					dstRect;
	
	private Bitmap					buffer;	
	
	private Canvas					canvas;
	private Paint					paint;
	
	private int						width;
	private int						height;
	
	private int						savedWidth;
	private int						savedHeight;
	
	/**
	 * Only fitToView sets these; until it runs they are zero, so it must come before any pointer
	 * event is mapped.
	 */
	private float					scaleX;
	private float					scaleY;
	
	protected float					touchX;
	protected float					touchY;
	
	protected Resources				resources;
	protected Context				context;
	private LinkedList<Sprite> 		sprites;
	private LinkedList<EditTextWidget> textFields;
	
	protected HashMap<String, Sprite> spriteMap;
	
	protected ScreenshotManager		screenshotManager;	
	protected EditText				editor;
	
	public SceneView(Context ctx, Resources res, int w, int h) 
	{		
		resources = res;
		context = ctx;
		
		width = w;
		height = h;
				
		paint = null;
		
		// The off-screen buffer keeps this size for the view's life; setWidth and setHeight change
		// only the fields that fitToView reads.
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);		
		canvas = new Canvas(buffer);
		
		srcRect = new Rect();
		srcRect.left = 0;
		srcRect.right = w;
		srcRect.top = 0;
		srcRect.bottom = h;
		
		dstRect = new Rect();
		dstRect.left = 0;
		dstRect.right = w;
		dstRect.top = 0;
		dstRect.bottom = h;
		
		sprites = new LinkedList<Sprite>();
		textFields = new LinkedList<EditTextWidget>();
		
		spriteMap = new HashMap<String, Sprite>();

		screenshotManager = new ScreenshotManager(ctx);
		screenshotManager.createBitmap(w, h);
	}
	
	public float toSceneX(float x)
	{
		float scaledX = x;
		// Subtracts the letterbox offset, then divides by the scale: with left 120 and scale 2,
		// screen x 320 gives scene x 100.
		if(dstRect.left > 0)
			scaledX = (x - dstRect.left) / scaleX;
		else				
			scaledX = x / scaleX;
		
		return scaledX;
	}
	
	public float toSceneY(float y)
	{
		float scaledY = y;
		
		if(dstRect.top != 0)
			scaledY = (y - dstRect.top) / scaleY;
		else				
			scaledY = y / scaleY;
		
		return scaledY;
	}
	
	public RectF mapRect(RectF rect)
	{
		// Maps scene coordinates to the screen, the reverse of toSceneX and toSceneY: with left
		// 120 and scale 2, a scene left of 100 becomes 320.
		RectF mapped = new RectF();
		
		mapped.top = dstRect.top + rect.top * scaleY;
		mapped.bottom = dstRect.top + rect.bottom * scaleY;		
		mapped.left = dstRect.left + rect.left * scaleX;
		mapped.right = dstRect.left + rect.right * scaleX;
		
		return mapped;
	}
	
	@Override
	public void press(float x, float y) 
	{		
		touchX = toSceneX(x);
		touchY = toSceneY(y);
		
		// Each sprite, inactive ones included, gets exactly one callback: press when the point
		// hits it, otherwise hover.
		synchronized (sprites)
		{
			for(ListIterator<Sprite> it = sprites.listIterator(); it.hasNext();)
			{
				Sprite s = it.next();
				if(s.hitTest(touchX, touchY))
				{
					s.press(touchX - s.getLeft(), touchY - s.getTop());				
				}
				else
				{
					s.hover(touchX - s.getLeft(), touchY - s.getTop());
				}	
			}
		}	
	}

	public boolean hasSprite(String id)
	{
		return spriteMap.containsKey(id);
	}
	
	public Bitmap loadBitmap(int id)
	{
		return BitmapFactory.decodeResource(resources, id);				
	}
	
	@Override
	public void move(float x, float y) 
	{		
		touchX = toSceneX(x);
		touchY = toSceneY(y);
		
		synchronized (sprites)
		{
			for(ListIterator<Sprite> it = sprites.listIterator(); it.hasNext();)
			{
				Sprite s = it.next();
				// A hit gets move, and a miss gets cancel.
				if(s.hitTest(touchX, touchY))
				{
					s.move(touchX - s.getLeft(), touchY - s.getTop());				
				}
				else
				{
					s.cancel(touchX - s.getLeft(), touchY - s.getTop());
				}	
			}
		}
	}

	@Override
	public void hover(float x, float y) { }

	@Override
	public void release(float x, float y) 
	{		
		touchX = toSceneX(x);
		touchY = toSceneY(y);		
		
		synchronized (sprites)
		{
			for(ListIterator<Sprite> it = sprites.listIterator(); it.hasNext();)
			{
				Sprite s = it.next();
				// A hit gets release, and a miss gets scroll.
				if(s.hitTest(touchX, touchY))
				{
					s.release(touchX - s.getLeft(), touchY - s.getTop());				
				}
				else
				{
					s.scroll(touchX - s.getLeft(), touchY - s.getTop());
				}
			}
		}	
	}
	
	@Override
	public void cancel(float x, float y) { }
	
	public void submitText(String str)
	{
		// Each focused widget takes the text and loses focus; if no widget is focused, the text is
		// dropped.
		for(ListIterator<EditTextWidget> it = textFields.listIterator(); it.hasNext();)
		{
			EditTextWidget widget = it.next();
			if(widget.getFocused())
			{
				widget.setText(str);
				widget.setFocused(false);
			}
		}
	}
	
	@Override
	public void scroll(float x, float y) { }
	
	// view resizing
	public void setHeight(int h)
	{
		height = h;
	}
	public void setWidth(int w)
	{
		width = w;
	}
	
	public void fitToView(int w, int h)
	{
		// width가 긴 경우
		if(width > (height * w / h))
		{
			// Example: a 480x800 scene in 1080x1920 compares 480 with 800*1080/1920 = 450 in
			// integer math, so scaleX is 2.25, scaleY is 1620/800 = 2.025, and the image spans
			// from top 150 to bottom 1770.
			scaleX = (float)w / width;
			scaleY = (w * 1.5f) / height;
			
			dstRect.left = 0;
			dstRect.right = w;
			
			dstRect.top = (int)((h - height * scaleY) / 2);
			dstRect.bottom = (int)(dstRect.top + height * scaleY);
 		}
		// height가 긴 경우
		else
		{
			// Example: a 480x800 scene in 1200x1600 gets scale 2, left 120 and right 1080, which
			// centres it horizontally.
			scaleX = (float)h / height;
			scaleY = scaleX;
			
			dstRect.left = (w - width * h / height) / 2;
			dstRect.right = dstRect.left + width * h / height;
			
			dstRect.top = 0;
			dstRect.bottom = h;
		}
	}	
	
	/**
	 * Sprites draw into the off-screen canvas; c only receives the finished buffer, scaled from
	 * srcRect into dstRect.
	 */
	public void draw(Canvas c, long dt)
	{				
		// 스프라이트를 그린다.
		Sprite sprite;
		
		synchronized (sprites)
		{		
			ListIterator<Sprite> spriteIterator = sprites.listIterator();
			while(spriteIterator.hasNext())
			{
				sprite = spriteIterator.next();			
				// Inactive sprites are neither updated nor drawn, so dt does not reach them.
				if(!sprite.getActive())
					continue;					
				
				sprite.update(dt);
				sprite.draw(canvas);
			}		
		}
		
		c.drawBitmap(buffer, srcRect, dstRect, paint);						
	}

	public void bindEditor(EditText view)
	{
		editor = view;
		editor.setSingleLine(false);				
		
		// Only widgets already added receive the editor; a widget added with addTextField after
		// this call does not get it.
		for(ListIterator<EditTextWidget> it = textFields.listIterator(); it.hasNext();)
		{
			EditTextWidget widget = it.next();
			
			widget.setEditText(view);
		}
		
		editor.setOnKeyListener(new KeyHandler(this));		
	}
	
	public void addSprite(String name, Sprite sprite)
	{
		synchronized (sprites)
		{
			// List order is draw order, so sprites added later are painted on top.
			sprites.addLast(sprite);
		}		
		// Reusing a name replaces the map entry, but the list keeps both sprites.
		spriteMap.put(name, sprite);
	}

	public void addTextField(EditTextWidget widget)
	{
		textFields.addLast(widget);
	}
	
	public LinkedList<Sprite> getSprites()
	{
		return sprites;
	}
	
	public float getScaleX()
	{
		return scaleX;
	}
	
	public float getScaleY()
	{
		return scaleY;
	}
	
	public int getViewWidth()
	{
		// Gives the size of the scaled image on screen, for example 960 wide in the 1200x1600
		// case.
		return dstRect.right - dstRect.left;
	}
	
	public int getViewHeight()
	{
		return dstRect.bottom - dstRect.top;
	}
	
	public void saveSize()
	{
		savedWidth = width;
		savedHeight = height;
	}
	
	public int getSavedWidth()
	{
		return savedWidth;
	}
	
	public int getSavedHeight()
	{
		return savedHeight;
	}
	
	public Rect getDstRect()
	{
		return dstRect;
	}

	public HashMap<String, Sprite> getSpriteMap() {
		return spriteMap;
	}

    /**
     * Returns null when no sprite was added under that name.
     */
    public Sprite findSprite(String name) {
        return spriteMap.get(name);
    }
}
