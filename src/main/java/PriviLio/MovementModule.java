package PriviLio;

import PriviLio.Geometry.Point;

/**
 * Steering helpers that change the velocity, or the position, of a game object. Angles are in
 * degrees.
 */
public class MovementModule {
	/**
	 * Adds amount to the velocity in the direction of angle; a negative amount pushes backwards.
	 */
	public static void accelerate(Moves obj, double angle, double amount) {
		obj.setVel(obj.getVel().getPolarOffset(angle, amount));
	}

	/**
	 * Takes the share amount off the speed (friction), keeping the direction, and stops at zero.
	 */
	public static void deccelerate(Moves obj, double amount) {
		obj.setVel(obj.getVel().getPointProduct(Math.max(0, 1 - amount)));
	}

	public static void accTowardsPoint(Moves obj, Point point, double amount) {
		accelerate(obj, obj.getPos().angleToPoint(point), amount);
	}

	public static void accTowardsTarget(Moves obj, Moves target, double amount) {
		accTowardsPoint(obj, target.getPos(), amount);
	}

	/**
	 * Moves the object straight towards point by dist, and onto the point itself when it is
	 * closer than that.
	 */
	public static void stepTowardsPoint(SimpleGameObject obj, Point point, double dist) {
		if (obj.distToPoint(point) <= dist)
			obj.setPos(point);
		else
			obj.setPos(obj.getPos().getPolarOffset(obj.angleToPoint(point), dist));
	}
}
