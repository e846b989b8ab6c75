package PriviLio.Geometry;

import java.util.Random;

/**
 * A rectangle. The origin is the center of the rectangle.
 */
public final class Rectangle implements Shape
{
	public final Point origin;
	public final double width;
	public final double height;

	public Rectangle(Point origin, double width, double height)
	{
		this.origin = origin;
		this.width = width;
		this.height = height;
	}

	@Override
	public Point getOrigin()
	{
		return origin;
	}

	@Override
	public Rectangle getEnclosedRect()
	{
		return this;
	}

	@Override
	public Rectangle getBoundingRect()
	{
		return this;
	}

	@Override
	public Circle getEnclosedCircle()
	{
		// The shorter side limits the diameter.
		double radius = Math.min(width, height) / 2.0d;
		return new Circle(origin, radius);
	}

	@Override
	public Circle getBoundingCircle()
	{
		// Half the diagonal reaches every corner; a 6 by 8 rectangle gives radius 5.
		double radius = Math.hypot(width / 2d, height / 2d);
		return new Circle(origin, radius);
	}

	/**
	 * Gets the corners of this rectangle.
	 *
	 * @return an array of four points, ordered starting in the top right, top
	 * left, lower left, and lower right.
	 */
	public Point[] getCorners()
	{
		double halfwidth = width / 2d;
		double halfheight = height / 2d;
		double x = origin.x;
		double y = origin.y;
		// With y growing upward, the order is (+x,-y), (-x,-y), (-x,+y), (+x,+y). Consecutive
		// corners always share a side, which getSides relies on.
		return new Point[]
		{
			new Point(x + halfwidth, y - halfheight),
			new Point(x - halfwidth, y - halfheight),
			new Point(x - halfwidth, y + halfheight),
			new Point(x + halfwidth, y + halfheight)
		};
	}

	/**
	 * Gets the four lines that correspond to this rectangle's sides, each
	 * running from one corner to the next in corner order.
	 *
	 * @return an array of four lines corresponding to this rectangle's sides.
	 */
	public LineSegment[] getSides()
	{
		Point[] corners = getCorners();
		LineSegment[] sides = new LineSegment[corners.length];
		for (int i = 0; i < sides.length; i++)
		{
			// The modulo wraps the last side back to the first corner, closing the loop.
			sides[i] = new LineSegment(corners[i], corners[(i + 1) % 4]);
		}
		return sides;
	}

	@Override
	public boolean containsPoint(Point point)
	{
		// Inclusive edges: points on the boundary pass all four checks.
		if (point.x < (origin.x - (width / 2d)))
		{
			return false;
		}
		if (point.y < (origin.y - (height / 2d)))
		{
			return false;
		}
		if (point.x > (origin.x + (width / 2d)))
		{
			return false;
		}
		if (point.y > (origin.y + (height / 2d)))
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean lineIntersects(LineSegment line)
	{
		LineSegment[] sides = getSides();
		for (LineSegment side : sides)
		{
			// Endpoints count, so touching a side or corner is an intersection.
			if (GeoCalcModule.lineLineIntersects(line, side, true))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public Point getRandomPoint(Random random)
	{
		// nextDouble * 2 - 1 spans -1 up to 1 exclusive, so x ranges from the left edge up to, but
		// not including, the right edge.
		double x = origin.x + ((random.nextDouble() * 2) - 1) * width / 2d;
		double y = origin.y + ((random.nextDouble() * 2) - 1) * height / 2d;

		return new Point(x, y);
	}
}
