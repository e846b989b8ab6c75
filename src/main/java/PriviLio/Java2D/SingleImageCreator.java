/*
 * Keeps a single volatile copy of a sprite, wrapped in a BufferImage, and hands out that copy for
 * any scale or angle. The copy is rebuilt only when it reports itself obsolete.
 */
package PriviLio.Java2D;

import java.awt.Graphics2D;
import java.awt.image.VolatileImage;

/**
 * Klasa wykorzystywana przez AdvancedObjectDrawer do dostarczania obrazkow
 * obiektu do rysowania. Jedyna metodą jest tworzenie kopii obrazka podanego
 * jako sprite źródłowy.
 */
public class SingleImageCreator implements ImageCreator {

	private BufferImage img;
	private final Sprite src;
	private final int quality;
	private final GameDrawer gd;
	private boolean debug = false;
	public void setDebugMode(boolean value) {
		debug = value;
	}
	
	public void clear() {
		// do nothing
	}
	
	public boolean checkImage(BufferImage lastImg, double scale, double scaleTolerance,
			double angle, double angleTolerance) {
		// All parameters are ignored, since the one image serves every scale and angle.
		return true;
	}
	

	public SingleImageCreator(Sprite src, int quality, GameDrawer gd) {
		this.src = src;
		this.quality = quality;
		this.gd = gd;
		this.img = this.createNewBufferImage();
	}

	private BufferImage createNewBufferImage() {
		int w = this.src.getWidth();
		int h = this.src.getHeight();
		// Rejects an empty sprite before any volatile image is allocated.
		if (w <= 0 || h <= 0) {
			throw new IllegalArgumentException(
					"Width (" + w + ") and height (" + h + ") cannot be <= 0");
		}
		// The new image is cleared to transparent first, so only the sprite's pixels end up in the
		// copy.
		VolatileImage img = this.gd.createVolatileImageAdv(w, h, this.quality);
		Graphics2D g2d = img.createGraphics();
		g2d.drawImage(this.src.getImage(), 0, 0, null);
		g2d.dispose();
		return new BufferImage(img, 0, 1, w, h, this.quality);
	}
	
	public BufferImage getImage(double scale, double scaleTolerance, double angle,
			double angleTolerance) {
		// Loops rather than checking once, so a replacement that is itself obsolete is rebuilt
		// again.
		while (this.img.isObsolete()) {
			this.img = this.createNewBufferImage();
		}
		return this.img;
	}


}
