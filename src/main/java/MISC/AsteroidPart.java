/*
 * Fragment thrown off an asteroid that spins at a random rate, sheds dust and removes itself when
 * its random 2.5 to 10 second lifetime ends or it strays more than 2 from the origin.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.DefaultGameObject;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;

public class AsteroidPart extends DefaultGameObject {

	protected ActionTimer trailTimer = new ActionTimer(0.5, true);

	protected final ActionTimer deathTimer;
	protected float rotSpeed;
	protected final MISCGame ma;
	protected final int type;

	public AsteroidPart(MISCGame ma, Asteroid asteroid, int type) {
		super(ma);
		this.ma = ma;

		this.type = type;

		// Each type turns the direction by a further 90 degrees from the asteroid's reverse angle
		// less 45; e.g. angle 0 and type 1 give -135.
		double dir = asteroid.getAngle() - 180 - 45 + 90f * type;

		setPos(asteroid.getPos().getPolarOffset(dir,
				0.015625));
		setAngle(asteroid.getAngle());
		setSolid(false);
		setVisible(true);

		rotSpeed = ranGen.nextFloat(-1, 1) * 360;

		MovementModule.accelerate(this, dir, 0.05f);

		deathTimer = new ActionTimer(ranGen.nextFloat(2.5f, 10f), false);

	}

	public int getType() {
		return type;
	}

	public double getPercentLeft() {
		return Math.max(0, deathTimer.getPercentLeft());
	}

	@Override
	public void move(double delta) {
		super.move(delta);

		angle += rotSpeed * delta;

		if (deathTimer.step(delta))
			markForRemoval();

		// Trail time is scaled by the life fraction left, so dust is shed less often as the part
		// ages.
		if (trailTimer.step(delta * getPercentLeft()))
			createTrail(0.05f);

		if (distToPoint(Point.zero) > 2)
			markForRemoval();
	}

	protected void createTrail(float maxSpeed) {
		float angle = ranGen.nextFloat(360);
		float speed = ranGen.nextFloat(maxSpeed);

		Point polarOffset = getPos().getPolarOffset(angle, 0.01f);

		AsteroidDust dust = new AsteroidDust(ma, polarOffset,
				(float) getPercentLeft(), 2.5f);

		dust.push(angle, speed);
		dust.setRotationSpeed(ranGen.nextFloat(1, 1) * 72);
		dust.setDrawDepth(0.75f);

		ma.addObject(dust);
	}

}
