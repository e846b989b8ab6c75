/*
 * Non-solid game object that shows a fixed text near (0, -0.25) and removes itself when its fade
 * timer runs out after the given time.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Game;
import PriviLio.Geometry.Point;
import PriviLio.SimpleGameObject;

public class TextDisplay extends SimpleGameObject
{
	protected final ActionTimer fadeTimer;
	
	protected final String text;
	
	public TextDisplay(Game ga, String text, float time)
	{
		super(ga, new Point(0, -0.25));
		this.text = text;
		setVisible(true);
		setSolid(false);
		drawDepth = 1;
		
		fadeTimer = new ActionTimer(time, false);
	}
	
	public void move(double delta)
	{
		super.move(delta);
		
		if (fadeTimer != null)
		{
			if (fadeTimer.step(delta))
			{
				markForRemoval();
			}
		}
	}
	
	public String getText()
	{
		return text;
	}
	
	public double getPercentLeft()
	{
		// Clamped so a timer that ran past its end reports 0.
		return Math.max(0, fadeTimer.getPercentLeft());
	}
}
