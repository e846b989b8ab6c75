package PriviLio.Geometry;

/**
 * A point with integer coordinates, as used in the drawing domain of the screen.
 */
public final class PointInt
{
	public final int x;
	public final int y;
	
	public PointInt(int x,int y)
	{
		this.x = x;
		this.y = y;
	}
	
	@Override
	public String toString()
	{
		return ("PointInt: ("+x+","+y+")");
	}
}
