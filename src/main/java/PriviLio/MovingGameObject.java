package PriviLio;

import PriviLio.Geometry.Point;

/**
 * A game object that moves by its velocity each step.
 */
public abstract class MovingGameObject extends SimpleGameObject implements Moves {
	private Point vel = Point.zero;

	public MovingGameObject(Game game) {
		super(game);
	}

	public MovingGameObject(Game game, Point pos) {
		super(game, pos);
	}

	/**
	 * Starts with the given speed in the direction of angle (degrees).
	 */
	public MovingGameObject(Game game, Point pos, double angle, double speed) {
		super(game, pos);
		push(angle, speed);
	}

	public Point getVel() {
		return vel;
	}

	public void setVel(Point vel) {
		this.vel = vel;
	}

	public double getVelX() {
		return vel.x;
	}

	public double getVelY() {
		return vel.y;
	}

	public void setVelX(double x) {
		vel = new Point(x, vel.y);
	}

	public void setVelY(double y) {
		vel = new Point(vel.x, y);
	}

	/**
	 * Adds speed in the direction of angle (degrees) to the velocity.
	 */
	public void push(double angle, double speed) {
		MovementModule.accelerate(this, angle, speed);
	}

	public double getMoveAngle() {
		return vel.getAngle();
	}

	public double getMoveSpeed() {
		return vel.getLength();
	}

	@Override
	public void move(double delta) {
		super.move(delta);
		setPos(getPos().getPointSum(vel.getPointProduct(delta)));
	}
}
