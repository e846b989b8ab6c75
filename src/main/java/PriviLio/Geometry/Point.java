package PriviLio.Geometry;

/**
 * Representation of a point on a two-dimensional cartesian plain, using a
 * coordinate system where the X-axis points to the right, the positive Y-axis
 * up, and with positive angles being counterclockwise from the X-axis.
 */
public final class Point
{
	/**
	 * Shared origin. Points are immutable, so sharing one instance is harmless.
	 */
	public final static Point zero = new Point(0,0);
	
  	public final double x;
	public final double y;
	
	public Point(double x,double y)
	{
		this.x = x;
		this.y = y;
	}
	
	@Override
	public String toString()
	{
		return ("Point: ("+x+","+y+")");
	}
	
	/**
	 * Determines if this point is equal to another point.
	 */
	@Override
	public boolean equals(Object objectThatShouldBePoint)
	{	
		if(objectThatShouldBePoint==null) return false;
		// Point is final, so this matches an instanceof test. Coordinates compare exactly with no
		// tolerance. 0.0 equals -0.0, while a point holding NaN never equals itself.
		if(objectThatShouldBePoint.getClass()!=this.getClass()) return false;
		
		Point objectCastToPoint = (Point)objectThatShouldBePoint;
		if(objectCastToPoint.x!=this.x) return false;
		if(objectCastToPoint.y!=this.y) return false;
		
		return true;
	}
	
	/**
	 * Equal points hash alike: adding 0.0 turns -0.0 into 0.0, which equals takes as the same.
	 */
	@Override
	public int hashCode()
	{
		return 31 * Double.hashCode(x + 0.0) + Double.hashCode(y + 0.0);
	}
	
	/**
	 * Generates the angle portion of the polar coordinates of the point.
	 * @return the angle on the polar coordinate system of the point
	 * relative to the origin. Returns zero if the point is on the origin.
	 * Angle is returned in degrees. Angles grow counter-clockwise.
	 */
	public double getAngle()
	{
		// atan2 yields -180..180 here, unlike angleToPoint, which adds 180 and yields 0..360.
		return Math.toDegrees(Math.atan2(y, x));
	}	
	
	/**
	 * Generates the magnitude portion of the polar coordinates of the point.
	 * @return the magnitude on the polar coordinate system of the point
	 * relative to the origin.
	 */
	public double getLength()
	{
		return this.distToPoint(Point.zero);
	}
	
	/**
	 * Computes the angle between this point and another point. Angles are measured in 
	 * degrees and grow counter-clockwise, with right being the angle 0 and up being the
	 * angle 90.
	 * Does not compute the angle between this point and the origin.
	 */
	public double angleToPoint(Point other)
	{
		// The angle is from this point toward the argument, in 0..360. For this (0,0) and other
		// (0,2), atan2(-2,0) is -90, and adding 180 gives 90, which is up.
		return Math.toDegrees(Math.atan2(y - other.y, x - other.x)) + 180.0d;
	}
	
	/**
	 * Generates the straight distance between this point and
	 * another point.
	 * @param other a point on the plane.
	 * @return the euclidean distance between the two points.
	 */
	public double distToPoint(Point other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}
	
	/**
	 * Generate a new point that is offset from this point by an angle theta and distance dist. Angle theta grows
	 * counter-clockwise with 0 pointing right and 90 pointing up.
	 * @param theta the angle in degrees of the point.
	 * @param dist  euclidean distance in pixels to offset the point.
	 * @return New offset point.
	 */
	public Point getPolarOffset(double theta, double dist)
	{
		// Theta is in degrees and is converted for Math.cos and Math.sin.
		double xrel = dist * Math.cos(Math.toRadians(theta));
		double yrel = dist * Math.sin(Math.toRadians(theta));
		return new Point(x + xrel, y + yrel);
	}
	
	public Point getPointSum(Point p2)
	{
		return new Point(this.x + p2.x, this.y + p2.y);
	}
	
	public Point getPointProduct(double scalar)
	{
		return new Point(scalar * this.x, scalar * this.y);
	}
	
	/**
	 * Performances a linear transformation of the point given an angle offset and a scale stretch factor.
	 * @param angleOffset An angle offset in degrees.
	 * @param scale A scale offset. A value of 1 stays the same.
	 * @return the translated point.
	 */
	public Point getTransformedPoint(double angleOffset, double scale)
	{
		// Rotates about the origin and scales the distance from it. (1,0) with offset 90 and scale
		// 2 has base angle 360, giving 450 degrees at distance 2, or about (0,2).
		double ang = Point.zero.angleToPoint(this);
		double dist = Point.zero.distToPoint(this);
		return Point.zero.getPolarOffset(ang + angleOffset, dist * scale);
	}
}
