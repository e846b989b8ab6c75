package PriviLio.Java2D;

import PriviLio.Game;

import java.awt.BufferCapabilities;
import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.image.BufferStrategy;

/**
 * Rozszerza komponent Canvas o metody ułatwiające implementację customowego,
 * szybkiego BufferStrategy.
 */
public abstract class GraphicsCanvas extends Canvas implements Game.Renderable {

	
	private BufferStrategy bs;

	/**
	 * Zwraca BufferStrategy stowarzyszone z obiektem GraphicsCanvas. Jesli takie
	 * jeszcze nie istnieje to zostaje utworzone.
	 */
	public BufferStrategy getStrategy() {
		// The buffer strategy is created lazily on first use, because a Canvas can only get one
		// once it is displayable. The value 2 gives one back buffer.
		if (this.bs == null) {
			this.createBufferStrategy(2);
			this.bs = this.getBufferStrategy();
			// debug
			BufferCapabilities bc = this.bs.getCapabilities();
			System.out.println("Flipping is: " + bc.isPageFlipping());
		}
		return this.bs;
	}

	/**
	 * Wykorzystuje BufferStrategy stowarzyszone z obiektem GraphicsCanvas do
	 * renderowania i aktywowania wczesniej przygotowanych grafik.
	 */
	public void render() {
		BufferStrategy bs = getStrategy();
		Graphics2D g2d = (Graphics2D) bs.getDrawGraphics();
		render(g2d);
		// show() presents the back buffer. A new draw graphics is fetched and disposed every
		// frame.
		bs.show();
		g2d.dispose();		
	}

	/**
	 * Metoda rysujaca ekran.
	 * @param g grafika do rysowania
	 */
	public abstract void render(Graphics2D g);
}
