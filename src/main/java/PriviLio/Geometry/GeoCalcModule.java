package PriviLio.Geometry;

/**
 * This module of static functions each serves to either convert angles from
 * between two components, x and y. The angle 0 degrees is parallel to the
 * positive x-axis and 90 degrees or PI / 2 radians is parallel to the positive
 * y-axis.
 */
public final class GeoCalcModule
{
	/**
	 * Holds only static methods.
	 */
	protected GeoCalcModule()
	{
	}
	
	/**
	 * Calculates the angle between two points (x1,y1) and (x2,y2).
	 * 
	 * @return angle between the points.
	 */
	public static double angleBetweenPoints(double x1, double y1, double x2,
			double y2)
	{
		// atan2 of p1 - p2 gives the direction from p2 to p1, and adding 180 turns it into the
		// direction from p1 to p2 in the range 0..360. Example: (0,0) to (0,1) gives -90 + 180 =
		// 90.
		return Math.toDegrees(Math.atan2(y1 - y2, x1 - x2)) + 180.0d;
	}

	/**
	 * Calculates the angle between angle 1 and angle 2
	 * 
	 * @return angle between the two points.
	 */
	public static double relativeAngle(double angle1, double angle2)
	{
		// Normalising both first keeps the difference within -360..360, and the folds below bring
		// it into -180..180. Example: 350 and 10 give -340, which becomes 20.
		angle1 = fixAngle(angle1);
		angle2 = fixAngle(angle2);

		double angleDiff = angle2 - angle1;

		if (angleDiff < -180)
			angleDiff = 360 + angleDiff;
		if (angleDiff > 180)
			angleDiff -= 360;
		return angleDiff;
	}

	/**
	 * Fixes the angle to be on the circle from 0 to 360 degrees.
	 * 
	 * @return same as the input angle but from 0 to 360 degrees.
	 */
	public static double fixAngle(double angle)
	{
		// Each pass removes one full turn. NaN comes back unchanged because both comparisons are
		// false.
		while (angle >= 360.)
			angle -= 360;
		while (angle < -0.0)
			angle += 360;
		return (angle);
	}

	/**
	 * Calculates the (straight) distance between points (x1,y1) and (x2,y2).
	 * 
	 * @deprecated use one of pointPointDist().
	 */
	@Deprecated
	public static double distToPoint(double x1, double y1, double x2, double y2)
	{
		return pointPointDist(x1, y1, x2, y2);
	}

	/**
	 * Calculates the distance from the point (x1,y1) to the point (x2,y2).
	 * @return the distance between the two points.
	 */
	public static double pointPointDist(double x1, double y1, double x2, double y2)
	{
		return Math.hypot(x1 - x2, y1 - y2);
	}

	/**
	 * Calculates the (straight) distance between points (x1,y1) and (x2,y2).
	 * 
	 * @deprecated Use pointPointDist().
	 * @param pt1 a point.
	 * @param pt2 a second point.
	 * @return the distance between pt1 and pt2.
	 */
	@Deprecated
	public static double distToPoint(Point pt1, Point pt2)
	{
		return pointPointDist(pt1, pt2);
	}
	
	/**
	 * Finds the distance between two points pt1 and pt2.
	 * @param pt1 a point.
	 * @param pt2 a second point.
	 * @return the distance between pt1 and pt2.
	 */
	public static double pointPointDist(Point pt1, Point pt2)
	{
		return Math.hypot(pt1.x - pt2.x, pt1.y - pt2.y);
	}

	/**
	 * Calculates the (straight) distance between point (x1,y1) and a box with
	 * those corners.
	 * 
	 * @param x1
	 *            edge of the box.
	 * @param y1
	 *            edge of the box.
	 * @param x2
	 *            second edge of the box.
	 * @param y2
	 *            second edge of the box.
	 * @param point
	 *            to find distance to.
	 * @return the distance from the point to the edge of the box.
	 */
	public static double distToBox(Point point, double x1, double y1,
			double x2, double y2)
	{
		
		//if this is within the box it must be 0.
		if(pointWithinBox(point,x1,y1,x2,y2))
			return 0.0d;
		double px = point.x;
		double py = point.y;
		if((px > x1) && (px < x2))
		{
			// The point lies within the x span, so only the vertical gap matters, and the positive
			// one of the two signed gaps is taken.
			return Math.max((py - y2),(y1 - py));
		}
		if((py > y1) && (py < y2))
		{
			return Math.max((x2 - px),(px - x1));
		}
		// Fallback: take the smallest of the four corner distances.
		double[] d = new double[4];

		d[0] = distToPoint(px, py, x1, y1);
		d[1] = distToPoint(px, py, x1, y2);
		d[2] = distToPoint(px, py, x2, y1);
		d[3] = distToPoint(px, py, x2, y2);
		double minDist = Double.POSITIVE_INFINITY;

		for (int i = 0; i < d.length; i++) // Check distances to 4 corners
		{
			minDist = Math.min(minDist, d[i]);
		}
		return (minDist);
	}

	/**
	 * Finds if the point is contained by a box defined by the four parameters.
	 * @param point A point.
	 * @param x1 Edge of the box.
	 * @param y1 Edge of the box.
	 * @param x2 Edge of the box.
	 * @param y2 Edge of the box.
	 * @return true if the point is inside the box. Points on the boundary are
	 * considered contained.
	 */
	public static boolean isPointWithinBox(Point point,double x1, double y1,
		double x2, double y2)
	{
		return pointWithinBox(point,x1,y1,x2,y2);
	}
	
	/**
	 * Finds out if a given point is contained within the box defined by the
	 * four parameters.
	 * 
	 * @param point A point.
	 * @param x1 Edge of the box.
	 * @param y1 Edge of the box.
	 * @param x2 Edge of the box.
	 * @param y2 Edge of the box.
	 * @return true if the point is inside the box. Points on the boundary are
	 * considered contained.
	 */
	public static boolean pointWithinBox(Point point,double x1, double y1,
	    double x2, double y2)
	{
		// Assumes x1 <= x2 and y1 <= y2. The comparisons are strict, so edge points are accepted.
		if(point.x < x1) return false;
		if(point.x > x2) return false;
		if(point.y < y1) return false;
		if(point.y > y2) return false;
		return true;
	}

	/**
	 * Parametric intersection. mua and mub are positions along each segment, running 0 at start to
	 * 1 at end. Example: (0,0)-(2,0) and (1,-1)-(1,1) give denom 4, mua 0.5 and mub 0.5, so the
	 * result is (1,0).
	 */
	public static Point lineLineIntersection(LineSegment line1, LineSegment line2, boolean include)
	{
		double px, py;
		double denom, numera, numerb;
		double mua, mub;
		double x1 = line1.start.x, y1 = line1.start.y, x2 = line1.end.x, y2 = line1.end.y, x3 = line2.start.x, y3 = line2.start.y, x4 = line2.end.x, y4 = line2.end.y;
		// Cross product of the two directions. Zero means parallel, collinear or zero-length, and
		// null is returned even when collinear segments overlap.
		denom = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
		if(denom == 0)
			return (null);

		numera = (x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3);
		numerb = (x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3);
		mua = numera / denom;
		mub = numerb / denom;
		if((mua < 0) || (mua > 1) || (mub < 0) || (mub > 1))
		{
			return (null);
		}
		px = x1 + mua * (x2 - x1);
		py = y1 + mua * (y2 - y1);
		if(!include)
		{
			// Only exact 0 or 1 counts as an endpoint touch, so rounding can let near-endpoint
			// hits through.
			if(mua == 0 || mua == 1 || mub == 0 || mub == 1)
			{
				System.out.println("Not including this: ua: "+mua+" ub: "+mub);
				return null;
			}
		}
		return (new Point(px, py));
	}

	/**
	 * Finds the shortest distance between two line segments
	 */
	public static double lineLineDist(LineSegment line1, LineSegment line2)
	{
		// When the segments do not cross, the shortest gap is always reached at an endpoint of one
		// of them. So the four endpoint-to-segment distances suffice, and any zero returns at
		// once.
		if(lineLineIntersection(line1,line2, true)!=null)
		{
			return 0;
		}
		double min = Double.POSITIVE_INFINITY;
		double d11 = linePointDist(line1,line2.start);
		if(d11<=0) return 0;
		double d12 = linePointDist(line1,line2.end);
		if(d12<=0) return 0;
		double d21 = linePointDist(line2,line1.start);
		if(d21<=0) return 0;
		double d22 = linePointDist(line2,line1.end);
		if(d22<=0) return 0;
		double[] d = new double[]{d11,d12,d21,d22};
		for(int i=0;i<d.length;i++)
		{
			if(d[i]<min) min = d[i];
		}
		return min;
	}
	
	/**
	 * Finds a point on the given line nearest to the given point. Will
	 * return null if the given point is nearest to one of the endpoints,
	 * or if the line has zero length. 
	 * @param line A line segment.
	 * @param point A point.
	 * @return a point nearest to the given point, or null if the nearest 
	 * point is an endpoint.
	 */
	public static Point linePointIntersection(LineSegment line,
	    Point point)
	{
		double lx1 = line.start.x, lx2 = line.end.x;
		double px = point.x;
		double ly1 = line.start.y, ly2 = line.end.y;
		double py = point.y;
		double dx = (lx1 - lx2), dy = (ly1 - ly2);
		double l2 = dx * dx + dy * dy;
		// A zero-length segment has no direction to project onto.
		if(l2 == 0)
			return null;

		// Projection parameter, where 0 is the start and 1 is the end. For segment (0,0)-(4,0) and
		// point (1,3), u = 4/16 = 0.25, giving (1,0).
		double u = ((px - lx1) * (lx2 - lx1) + (py - ly1) * (ly2 - ly1)) / l2;
		if(u < 0 || u > 1)
		{
			return null;
		}
		double bx = lx1 + u * (lx2 - lx1);
		double by = ly1 + u * (ly2 - ly1);
		return (new Point(bx, by));
	}
	
	/**
	 * Finds the shortest distance between a line segment and a given point.
	 * @param line A line segment.
	 * @param point A point.
	 * @return the distance from the point to the nearest point of the line
	 * segment.
	 */
	public static double linePointDist(LineSegment line, Point point)
	{
		Point p = linePointIntersection(line, point);
		if(p == null)
		{
			// The nearest point is an endpoint, or the segment is degenerate.
			return Math.min(distToPoint(line.start, point), distToPoint(
			    line.end, point));
		}
		return pointPointDist(p, point);
	}
	
	/**
	 * Determines if two line segments intersect.
	 * @param line1 A line segment.
	 * @param line2 A second line segment.
	 * @param ends are the endpoints of line segments considered to be part of 
	 * the segment?
	 * @return true if the two line segments share a point.
	 */
	public static boolean lineLineIntersects(LineSegment line1,
	    LineSegment line2, boolean ends)
	{
		return lineLineIntersection(line1, line2, ends) != null;
	}

	/**
	 * Determines if a line intersects a circle.
	 * 
	 * @param line
	 *            The line to check for intersection.
	 * @param circle
	 *            The circle to check for intersection.
	 * @param circleSize
	 *            The radius of the circle.
	 * @return true if the line comes closer to the circle's center than its
	 *         radius.
	 */
	public static boolean lineCircleIntersects(LineSegment line,
	    Point circle, double circleSize)
	{
		double distance = linePointDist(line, circle);
		// Strict <, so a tangent segment does not count here, unlike Circle.lineIntersects, which
		// uses <=.
		return (distance < circleSize);
	}

	/**
	 * Determines where a line intersects with a circle.
	 * @param line
	 *            The line to check for intersection.
	 * @param circle
	 *            The circle to check for intersection.
	 * @param circleSize
	 *            The radius of the circle.
	 * @return the circle's center if the line intersects the circle,
	 *         otherwise null.
	 * 
	 */
	public static Point lineCircleIntersection(LineSegment line,
	    Point circle, double circleSize)
	{
		// Returns the circle's center, not a crossing point.
		if(lineCircleIntersects(line,circle,circleSize))
			return circle;
		return null;
	}
}
