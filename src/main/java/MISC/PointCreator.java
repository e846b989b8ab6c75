package MISC;

import PriviLio.Geometry.Point;

/**
 * An interface that represents all objects that may be used
 * to create points; useful in a variety of random generation cases.
 *
 */
public interface PointCreator {
	
	/**
	 * Creates a new point from the PointCreator
	 * @return a new and independent {@link PriviLio.Geometry.Point}
	 */
	Point createPoint();
}
