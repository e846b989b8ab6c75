/*
 * A line between two points or objects that fades out once it has a death timer: its alpha and
 * stroke width are the parent's values scaled linearly by the fraction of time left.
 */
package MISC;

import PriviLio.Game;
import PriviLio.GameExtra.LineObject;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

public class LaserDefenseLaser extends LineObject {
	public LaserDefenseLaser(Game ga, GameObject startObj, GameObject endObj,
			float lifetime) {
		super(ga, startObj, endObj, lifetime);
	}
	
	public LaserDefenseLaser(Game ga, Point start, Point end, float lifetime) {
		super(ga, start, end, lifetime);
	}
	
	/**
	 * For example, a parent alpha of 0.8 with half the timer left gives 0.4.
	 */
	@Override
	public float getAlpha() {
		// Linear:
		return deathTimer == null ? super.getAlpha()
				: (float) (super.getAlpha() * deathTimer.getPercentLeft());
	}
	
	@Override
	public float getStrokeWidth() {
		// Linear:
		return deathTimer == null ? super.getStrokeWidth() :
				(float) (super.getStrokeWidth() * deathTimer.getPercentLeft());
	}
	
}
