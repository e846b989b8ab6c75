package PriviLio.Geometry;

import java.util.Random;

/**
 * Represents a shape that can be placed on the map.
 */
public interface Shape
{
	/**
	 * Gets the origin point of the shape. More or less equivalent to the
	 * center, but not necessarily.
	 *
	 * @return the center of the shape.
	 */
	public abstract Point getOrigin();
	
	/**
	 * Gets the largest rectangle that fits inside of this shape. Uses the same
	 * origin as this shape.
	 */
	public abstract Rectangle getEnclosedRect();
	
	/**
	 * Gets the largest circle that fits inside of this shape. Uses the same
	 * origin as this shape.
	 */
	public abstract Circle getEnclosedCircle();

	/**
	 * Gets the smallest rectangle that contains this shape. Uses the same
	 * origin as this shape.
	 */
	public abstract Rectangle getBoundingRect();
	
	/**
	 * Gets the smallest circle that contains this shape. Uses the same
	 * origin as this shape.
	 */
	public abstract Circle getBoundingCircle();
	
	/**
	 * Determines if the given point is contained in this shape instance.
	 * Points on the boundary are considered to be contained.
	 */
	public abstract boolean containsPoint(Point point);
	
	/**
	 * Determines if a given line segment and this shape have any points 
	 * in common. Points on the boundary are considered to be contained.
	 */
	public abstract boolean lineIntersects(LineSegment line);
	
	/**
	 * Gets a random point that is contained within this shape instance.
	 * @param random a Random generator to use.
	 */
	public abstract Point getRandomPoint(Random random);
}
