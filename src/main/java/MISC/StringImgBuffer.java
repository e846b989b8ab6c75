/*
 * Renders a text outline once into a translucent VolatileImage from GameDrawer, filled in the
 * given colour with a half-transparent black edge, so it can be drawn later as a single image. The
 * returned buffer carries the image size and a source key; when no key is given, a SimpleSource
 * built from font, colour and text is used, which compares by value.
 */
package MISC;

import PriviLio.Java2D.GameDrawer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.VolatileImage;

/**
 * Simple class to store a String's Image for easy and fast drawing.
 */
public class StringImgBuffer
{
	public static StringImgBuffer createStringBuffer(GameDrawer drawer, Font font, Color color, String text, Object src)
	{
		AffineTransform tr = new AffineTransform();

		// Both antialiasing and fractional metrics are requested for the layout.
		FontRenderContext frc = new FontRenderContext(tr,  
							      true, 
							      true);
		TextLayout tl = new TextLayout(text, font, frc);

		Shape shape = tl.getOutline(tr);

		Rectangle bounds = shape.getBounds();
		// The integer bounds enclose the fractional ones on both edges, so the image holds the whole
		// outline after the shift below: 0.5 to 40.7 gives a 41-pixel image.
		int myWidth = bounds.width;
		int myHeight = bounds.height;
		
		// We translate it to 0,0 if it is not already

		AffineTransform correction = new AffineTransform();
		// Bounds can start off the origin, for example at x = -2 or y = -30, so shifting by the
		// negated corner puts the outline's top-left at 0,0 inside the image.
		correction.setToTranslation(-bounds.x, -bounds.y);
		shape = correction.createTransformedShape(shape);
		
		// Create image and draw string
		
		int stringOp = Transparency.TRANSLUCENT;
		
		VolatileImage stringImg = drawer.createVolatileImageAdv(myWidth, myHeight, stringOp);
		Graphics2D stg = stringImg.createGraphics();
		
		drawer.setDefaultRendering(stg);
		stg.setColor(color);
		stg.fill(shape);
		// The edge is drawn after the fill so it lies on top; 255 / 2 gives alpha 127.
		Color edge = new Color(0, 0, 0, 255 / 2);
		stg.setColor(edge);
		stg.draw(shape);
		stg.dispose();
		
		if (src == null)
			src = new SimpleSource(font, color, text);
		
		return new StringImgBuffer(stringImg, myWidth, myHeight, stringOp, src);
	}

	public static final class SimpleSource
	{
		private final Font font;
		private final Color color;
		private final String text;
		
		public SimpleSource(Font f, Color c, String t)
		{
			font = f;
			color = c;
			text = t;
		}
		
		public int hashCode()
		{
			int fontHash = font == null ? 0 : font.hashCode();
			int colorHash = color == null ? 0 : color.hashCode();
			int textHash = text == null ? 0 : text.hashCode();
			// Adding the three hashes keeps equal sources on equal hashes, and null parts count as
			// 0.
			return fontHash + colorHash + textHash;
		}
		
		public boolean equals(Object other)
		{
			if (other == null)
				return false;
			if (!(other instanceof SimpleSource))
				return false;
			SimpleSource os = (SimpleSource)other;
			if (!font.equals(os.font))
				return false;
			if (!color.equals(os.color))
				return false;
			if (!text.equals(os.text))
				return false;
			return true;
		}
	}
	
	public final VolatileImage image;
	public final int transparency;
	public final int width;
	public final int height;
	public final Object src;
	
	
	public StringImgBuffer(VolatileImage img, int myWidth, int myHeight, int imgTrans, Object source)
	{
		image = img;
		width = myWidth;
		height = myHeight;
		transparency = imgTrans;
		src = source;
	}
}
