package PriviLio;

import PriviLio.Geometry.Shape;

/**
 * Implementations build the shape on each call, so it reflects the current position.
 */
public interface CollisionZone {
	/* 
	 * Simply returns a shape with the current location of the representing CollisionZone.
	 */
	public Shape createZoneShape();
}
