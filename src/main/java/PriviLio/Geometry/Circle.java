package PriviLio.Geometry;

import java.util.Random;

/**
 * Represents a circle with an origin and a radius.
 */
public final class Circle implements Shape
{
	/**
	 * cos(pi/4) is about 0.7071; it fixes the side of the largest axis-aligned square inside the
	 * circle.
	 */
	private static final double cos45 = Math.cos(Math.PI / 4);
	
	public final Point origin;
	public final double radius;
	
	/**
	 * Creates a circle with the given origin and radius.
	 * @param origin the center of the circle.
	 * @param radius distance from the center to the boundary.
	 */
	public Circle(Point origin,double radius)
	{
		this.origin = origin;
		this.radius = radius;
	}

	@Override
	public Point getOrigin()
    {
	    return origin;
    }

	@Override
	public Circle getEnclosedCircle()
    {
	    return this;
    }

	@Override
	public Circle getBoundingCircle()
    {
	    return this;
    }

	@Override
	public Rectangle getEnclosedRect()
    {

		// The square's corners sit on the circle, so its half-side is radius * cos45; a radius of
		// 10 gives a side of about 14.14.
		double side = 2.0 * cos45 * radius;
	    return new Rectangle(origin,side,side);
    }

	@Override
	public Rectangle getBoundingRect()
    {
	    double diameter = 2.0 * radius;
		return new Rectangle(origin,diameter,diameter);
    }
	
	@Override
	public boolean containsPoint(Point point)
	{
		// Uses <=, so points on the boundary count as contained.
		return point.distToPoint(origin) <= radius;
	}

	@Override
	public boolean lineIntersects(LineSegment line)
	{
		return GeoCalcModule.linePointDist(line, origin) <= radius;
	}
	
	@Override
	public Point getRandomPoint(Random random)
	{
		// getPolarOffset takes degrees, so the angle is drawn from 0 up to 360.
		double angle = random.nextDouble() * 360.0d;
		double dist = random.nextDouble() * radius;
		return origin.getPolarOffset(angle, dist);
	}
}
