/*
 * An explosion that also carries an integer type. Ship.kill passes 1 for ships larger than 0.02
 * and 0 otherwise.
 */
package MISC;

import PriviLio.Game;
import PriviLio.GameExtra.Explosion;
import PriviLio.Geometry.Point;

import java.awt.Color;

public class SimpleExplosion extends Explosion {

	protected final int type;
	
	public SimpleExplosion(Game g, Point pt, float minSize, float maxSize, float lifeTime, Color col, boolean invert, int type) {
		super(g, pt, minSize, maxSize, lifeTime, col, invert);
		
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
