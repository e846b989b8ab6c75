/*
 * Factory that builds a GameObject for a given point.
 */
package MISC;

import PriviLio.GameObject;
import PriviLio.Geometry.Point;

public interface ObjectCreator
{
	public GameObject createObject(Point p);
}
