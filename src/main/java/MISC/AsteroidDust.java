package MISC;

import PriviLio.ActionTimer;
import PriviLio.DefaultGameObject;
import PriviLio.Game;
import PriviLio.Geometry.Point;

public class AsteroidDust extends DefaultGameObject
{
	/**This interpolation function will be used to slowly fade in and out of the presence of dust.*/
	protected static final InterpolationFunction<Double> interPol = new InterpolationFunction<Double>()
	{
		@Override
		protected Double interpolValue(double t, Double v0, Double v1) 
		{
			// Plain linear blend between neighbouring points: t=.5 between 0 and 1 gives .5.
			return v0*(1-t)+v1*t;
		}
	};
	
	static
	{
		// Alpha rises from 0 to full in the first tenth of the lifetime, then fades back to 0 over
		// the rest.
		interPol.addPoint(0,0d);
		interPol.addPoint(.1,1d);
		interPol.addPoint(1,0d);
	}
	
	/**After this timer runs out, this object will be removed.*/
	protected final ActionTimer deathTimer;
	
	/**The max alpha (or close to it) that this dust will rise to.*/
	protected final float maxAlpha;
	
	/**The rotation speed of this dust.*/
	protected float rotSpeed=0;

	/**Creates a new instance of AsteroidDust in the specified game and location.*/
	public AsteroidDust(Game ga, Point point, float maxAlpha, float maxLifeTime)
    {
	    super(ga, point);
	    this.setSolid(false);
	    this.setVisible(true);
	    this.drawDepth=.15f;
	    this.maxAlpha=maxAlpha;
	    this.deathTimer = new ActionTimer(maxLifeTime,false);
    }

	/**Used to specify the rotation speed of this dust.*/
	public void setRotationSpeed(float rotSpeed) {this.rotSpeed=rotSpeed;}

	/**Used to specify the draw depth of this dust.*/
	public void setDrawDepth(float drawDepth) {this.drawDepth=drawDepth;}

	/**
	 * Updates the state of this object, removing the dust within, if needed.
	 */
	public void move(double delta)
    {
		super.move(delta);
		angle += rotSpeed*delta;
	    if (deathTimer != null)
	    {
	    	if (deathTimer.step(delta))
	    		this.markForRemoval();
	    }
    }

	/**Returns how transparent this asteroid should be drawn.*/
	public double getAlpha() 
	{
		if (deathTimer != null)
		{
			// Clamped at 0 so an overshooting timer stays at the end of the curve. For example,
			// with a 2.5 lifetime and .25 elapsed, percentLeft is .9, t is .1, and the dust is at
			// full maxAlpha.
			double percentLeft = Math.max(0, deathTimer.getPercentLeft());
			return maxAlpha*interPol.findValue(1-percentLeft);
		}
		else
			return maxAlpha;
	}
}
