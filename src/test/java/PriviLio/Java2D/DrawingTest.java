/*
 * Draws into ARGB images and measures the box of lit pixels: text rows written by TextWriter with
 * default and right alignment, and a sprite turned by 45 degrees through AdvancedObjectDrawer's
 * cache.
 */
package PriviLio.Java2D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The text rows and the cached rotated images that the game's drawer draws with.
 */
public class DrawingTest {
	/** The bounds of the lit pixels: left, top, right, bottom. */
	private static int[] lit(BufferedImage image) {
		// Starts inverted, so an image with no lit pixel returns {width, height, -1, -1}; a pixel
		// counts when alpha and blue both exceed 127.
		int[] b = {image.getWidth(), image.getHeight(), -1, -1};
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) >>> 24) > 127 && (image.getRGB(x, y) & 0xff) > 127) {
					b[0] = Math.min(b[0], x);
					b[1] = Math.min(b[1], y);
					b[2] = Math.max(b[2], x);
					b[3] = Math.max(b[3], y);
				}
		return b;
	}

	private static int[] write(TextWriter writer, String text, int x) {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		writer.writeMultiLine(g, text, x, 0);
		g.dispose();
		return lit(image);
	}

	@Test
	public void theFirstRowStartsAtTheTopAndRightRowsEndAtX() {
		TextWriter left = new TextWriter();
		// Row height of the default font, used as the limit for the first row's top.
		int height = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics().getHeight();
		// With no row width set, the first word still takes the first row.
		assertTrue(write(left, "Wide", 0)[1] < height);
		TextWriter right = new TextWriter(TextWriter.vAlignType.Top, TextWriter.hAlignType.Right);
		right.setRowWidth(200);
		// Right-aligned at x = 150 in a 200-wide row, the word must end at or left of 150 and
		// start past 100.
		int[] b = write(right, "Wide", 150);
		assertTrue(b[0] > 100 && b[2] <= 150);
	}

	@Test
	public void aCachedImageTurnedAt45DegreesKeepsItsCorners() {
		Canvas canvas = new Canvas();
		// The canvas gets a native peer through its frame before GameDrawer is built on it.
		new Frame().add(canvas);
		canvas.getParent().addNotify();
		GameDrawer gd = new GameDrawer(canvas, 1, 1) {
			protected void loadSplashImage() {}

			protected void loadSprites() {}

			public void doPaint(Graphics2D g) {}
		};
		BufferedImage white = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = white.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 20, 10);
		g.dispose();
		AdvancedObjectDrawer drawer = new AdvancedObjectDrawer(gd, new Sprite(white, 20, 10, Transparency.TRANSLUCENT), 3, 0.03, 4, false);
		BufferImage turned = drawer.getFirstBuffer().getImage(1, 0.03, 45, 3);
		int[] b = lit(turned.image.getSnapshot());
		// 20 x 10 turned by 45 degrees spans about 21.2 pixels each way.
		assertTrue(b[2] - b[0] >= 19 && b[3] - b[1] >= 19, java.util.Arrays.toString(b));
	}
}
