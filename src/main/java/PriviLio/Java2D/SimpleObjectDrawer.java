/*
 * Picks one image for a sprite in the constructor and draws it centred on a point, either on an
 * object's position or on given pixel coordinates. When the requested quality matches the sprite's
 * transparency, or is -1, the sprite's own image is shared. Any other quality gets a private copy,
 * which finalize later flushes.
 */
package PriviLio.Java2D;

import PriviLio.GameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.PointInt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Rysuje proste obiekty, ktore nie obracaja sie (np. kule), wycentrowane
 * w pozycji obiektu. Jezeli podana jakosc rozni sie od przezroczystosci
 * sprite'a, tworzony jest nowy obrazek o zadanej jakosci.
 */
public class SimpleObjectDrawer implements ObjectDrawer {

	private Sprite sprite;
	private int quality, width, height;
	private Image dbImage;
	/**
	 * True only when dbImage is a copy this drawer made itself, not the sprite's shared image.
	 */
	private boolean flush = false;
	
	public SimpleObjectDrawer(GameDrawer drawer, Sprite sprite, int quality) {
		this.sprite = sprite;
		this.width = sprite.getWidth();
		this.height = sprite.getHeight();
		int alpha = sprite.getTransparency();
		if (quality == alpha) {
			// rysuj sprite
			this.quality = quality;
			this.dbImage = sprite.getImage();
			this.flush = false;
		} else if (quality == -1) {
			this.quality = sprite.getTransparency();
			this.dbImage = sprite.getImage();
			this.flush = false;
		} else {
			this.quality = quality;
			this.dbImage = drawer.
				createCompatibleImageAdv(this.width, this.height, this.quality);
			// Copies the sprite into the new image so it is drawn at the requested quality.
			Graphics g = this.dbImage.getGraphics();
			g.drawImage(sprite.getImage(), 0, 0, null);
			g.dispose();
			this.flush = true;
		}
	}
	
	public SimpleObjectDrawer(GameDrawer drawer, int spriteId, int quality) {
		this(drawer, drawer.getSprite(spriteId), quality);
	}
	
	public SimpleObjectDrawer(GameDrawer drawer, int spriteId) {
		this(drawer, spriteId, -1);
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		// Only the private copy is flushed, because the sprite's image is still used by others.
		if (this.flush) {
			this.dbImage.flush();
		}
		super.finalize();
	}
	
	public void drawObject(GameObject obj, Graphics2D g, IntDomain drawDom, DoubleDomain domain) {
		PointInt p = GameDrawer.toDrawDomain(domain, obj.getPos(), drawDom);
		// Centring uses integer halves, for example p.x 100 with width 33 gives x = 100 - 16 = 84.
		int x = p.x - this.width / 2;
		int y = p.y - this.height / 2;
		g.drawImage(this.dbImage, x, y, null);
	}
	
	/** Draws image in int coordinates and center position. */
	public void drawSimple(Graphics2D g, int dx, int dy) {
		g.drawImage(this.dbImage, dx - this.width / 2, dy - this.height/2, null);
	}

}
