package PriviLio.Geometry;

public class IntDomain 
{
	private final int xmin;
	private final int xmax;
	private final int ymin;
	private final int ymax;
	
	/**
	 * Arguments come as xmin, ymin, xmax, ymax, unlike the field order.
	 */
	public IntDomain(int xmin,int ymin,int xmax,int ymax)
	{
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}

	/**
	 * Translate from a point in the unit square domain to this domain.
	 * @param localDomain a point in the unit square.
	 * @return the rounded point in this domain.
	 */
	public PointInt toDomain(Point localDomain)
	{
		// The mapping is done in double and then rounded half up. With xmin 0 and xmax 640, an x
		// of 0.5 gives 320 and an x of 0.001 gives 0.64, which rounds to 1.
		double xval = xmin + localDomain.x * (xmax - xmin);
		double yval = ymin + localDomain.y * (ymax - ymin);

		int xint = (int) Math.round(xval);
		int yint = (int) Math.round(yval);
		return new PointInt(xint,yint);
	}

	public Point fromDomain(PointInt displayDomain)
	{
		// The cast makes this double division so the ratio is not truncated to 0. If xmax equals
		// xmin, the result is infinity or NaN rather than an exception.
		double xprecent = (double) (displayDomain.x - xmin) / (xmax - xmin);
		double yprecent = (double) (displayDomain.y - ymin) / (ymax - ymin);
		return new Point(xprecent,yprecent);
	}

	/**
	 * Gets the y component of the max point
	 * @return the max y value in the domain
	 */
	public int getYMax()
    {
	    return ymax;
    }

	/**
	 * Gets the y component of the min point
	 * @return the min y value in the domain
	 */
	public int getYMin()
    {
	    return ymin;
    }

	/**
	 * Gets the x component of the max point
	 * @return the max x value in the domain
	 */
	public int getXMax()
    {
	    return xmax;
    }

	/**
	 * Gets the x component of the min point
	 * @return the min x value in the domain
	 */
	public int getXMin()
    {
	    return xmin;
    }
	
	public int getWidth()
	{
		return getDimension().x;
	}
	
	public int getHeight()
	{
		return getDimension().y;
	}
	
	public PointInt getDimension()
	{
		// Int subtraction wraps when a span exceeds the int range.
		return new PointInt(xmax - xmin, ymax - ymin);
	}
	
	@Override
	public String toString()
	{
		return ("IntDomain [" + xmin + "," + ymin + "," + xmax + "," + ymax + "]");
	}
}
