package PriviLio.Geometry;

public class DoubleDomain 
{
	private final double xmin;
	private final double xmax;
	private final double ymin;
	private final double ymax;
	
	/**
	 * Arguments come as xmin, ymin, xmax, ymax, unlike the field order.
	 */
	public DoubleDomain(double xmin,double ymin,double xmax,double ymax)
	{
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}

	public Point getOrigin()
	{
		return new Point((xmin + xmax) / 2, (ymin + ymax) / 2);
	}

	public Point toDomain(Point localDomain)
	{
		// Linear map from the unit square: with xmin 10 and xmax 30, a local x of 0.25 gives 15.
		// Values outside 0..1 land outside the domain.
		double xdouble = xmin + localDomain.x * (xmax - xmin);
		double ydouble = ymin + localDomain.y * (ymax - ymin);
		return new Point(xdouble,ydouble);
	}

	public Point fromDomain(Point displayDomain)
	{
		double xprecent = (displayDomain.x - xmin) / (xmax - xmin);
		double yprecent = (displayDomain.y - ymin) / (ymax - ymin);
		return new Point(xprecent,yprecent);
	}

	/**
	 * Gets the y component of the max point
	 * @return the max y value in the domain
	 */
	public double getYMax()
    {
	    return ymax;
    }

	/**
	 * Gets the y component of the min point
	 * @return the min y value in the domain
	 */
	public double getYMin()
    {
	    return ymin;
    }

	/**
	 * Gets the x component of the max point
	 * @return the max x value in the domain
	 */
	public double getXMax()
    {
	    return xmax;
    }

	/**
	 * Gets the x component of the min point
	 * @return the min x value in the domain
	 */
	public double getXMin()
    {
	    return xmin;
    }
	
	public double getWidth()
	{
		return getDimension().x;
	}
	
	public double getHeight()
	{
		return getDimension().y;
	}
	
	public Point getCenter()
	{
		return new Point(xmin + getWidth() / 2.0,ymin + getHeight() / 2.0);
	}
	
	public Point getDimension()
	{
		return new Point(xmax - xmin,ymax - ymin);
	}

	public boolean containsPoint(Point point)
	{
		// Rectangle expects its center as origin, so the center is computed first. Boundary points
		// count as inside.
		return new Rectangle(getCenter(),getWidth(),getHeight()).containsPoint(point);
	}
}
