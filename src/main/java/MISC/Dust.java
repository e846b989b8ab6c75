/*
 * Drawable particle that spins at a set rate and, if built with a lifetime, fades its alpha
 * linearly from maxAlpha to zero and calls die once the lifetime runs out.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.DefaultGameObject;
import PriviLio.Game;
import PriviLio.Geometry.Point;

public class Dust extends DefaultGameObject {

	/**
	 * Null means no lifetime, so the particle keeps maxAlpha; both move and getAlpha check for it.
	 */
	protected ActionTimer deathTimer = null;

	protected final float maxAlpha;

	public static final int TYPE_SHOT1 = 0;

	public static final int TYPE_SHOT5 = 4;

	public static final int TYPE_DEFAULT = -1;

	public static final int TYPE_SIMPLESHOT = 10;

	protected int type = TYPE_DEFAULT;

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public Dust(Game game, Point p, float maxAlpha) {
		super(game, p);
		this.drawDepth = 0.15f;

		this.maxAlpha = maxAlpha;
	}

	protected float rotSpeed = 0;

	public void setRotationSpeed(float newRotSpeed) {
		rotSpeed = newRotSpeed;
	}

	public void setDrawDepth(float drawDepth) {
		this.drawDepth = drawDepth;
	}

	public Dust(Game game, Point p, float maxAlpha, float lifeTime) {
		this(game, p, maxAlpha);
		this.deathTimer = new ActionTimer(lifeTime, false) {
			@Override
			public void action() {
				die();
			}
		};
	}

	@Override
	public void move(double delta) {
		super.move(delta);

		angle += rotSpeed * delta;

		if (deathTimer != null)
			deathTimer.step(delta);

	}

	public double getAlpha() {
		if (deathTimer != null) {
			double percentLeft = deathTimer.getPercentLeft();
			// E.g. maxAlpha 0.8 with 25% of the lifetime left gives 0.2.
			return maxAlpha * percentLeft;
		} else
			return maxAlpha;
	}
}
