package MISC;

import PriviLio.Game;
import PriviLio.GameExtra.LineObject;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

public class LaserDefenseLaser extends LineObject {
	public LaserDefenseLaser(Game ga, GameObject easyStartObj, GameObject e,
			float strokeWidth) {
		super(ga, easyStartObj, e, strokeWidth);
	}
	
	public LaserDefenseLaser(Game ga, Point start, Point e, float strokeWidth) {
		super(ga, start, e, strokeWidth);
	}
	
	/**
	 * Once deathTimer exists, alpha and stroke width both shrink linearly with the time left,
	 * reaching 0 when it ends.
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
