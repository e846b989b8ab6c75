/*
 * Builds a fresh circle of fixed radius at the owner's current position on each call, so it
 * follows the owner.
 */
package PriviLio;

import PriviLio.Geometry.Circle;

public class CircularCollisionZone implements CollisionZone {

	private final GameObject owner;
	private final double radius;
	
	public CircularCollisionZone(GameObject owner, double radius) {		
		this.owner = owner;
		this.radius = radius;		
	}
	public Circle createZoneShape() {
		return new Circle(owner.getPos(), radius);
	}
}
