package PriviLio;

import PriviLio.Geometry.Rectangle;

public class RectangularCollisionZone implements CollisionZone {

	private final GameObject owner;
	private final double halfWidth, halfHeight;

	public RectangularCollisionZone(GameObject owner, double halfWidth, double halfHeight) {
		this.owner = owner;
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}
	public Rectangle createZoneShape() {
		// Built on each call at the owner's current position, like CircularCollisionZone.
		return new Rectangle(owner.getPos(), 2 * halfWidth, 2 * halfHeight);
	}
}
