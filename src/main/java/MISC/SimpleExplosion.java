package MISC;

import PriviLio.Game;
import PriviLio.GameExtra.Explosion;
import PriviLio.Geometry.Point;

import java.awt.Color;

/**
 * An explosion carrying a type value; Ship passes 1 for colour variations and 0 otherwise.
 */
public class SimpleExplosion extends Explosion {

	protected final int type;
	
	public SimpleExplosion(Game g, Point pt, float maxLife, float initialSize, float maxSize, Color col, boolean additiveBlend, int type) {
		super(g, pt, maxLife, initialSize, maxSize, col, additiveBlend);
		
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
