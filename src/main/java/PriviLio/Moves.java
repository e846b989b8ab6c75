package PriviLio;

import PriviLio.Geometry.Point;

/**
 * A game object with a velocity, as its pursuers and the MovementModule see it.
 */
public interface Moves extends GameObject {
	Point getVel();

	void setVel(Point vel);

	void setAngle(double angle);
}
