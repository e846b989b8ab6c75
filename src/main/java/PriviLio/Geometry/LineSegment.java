package PriviLio.Geometry;

/**
 * A line segment running from a start point to an end point.
 */
public final class LineSegment
{
	public final Point start;
	public final Point end;
	
	public LineSegment(Point start,Point end)
	{
		this.start = start;
		this.end = end;
	}
	
	@Override
	public String toString()
	{
		return ("LineSegment: ("+start+" - "+end+")");
	}
}
