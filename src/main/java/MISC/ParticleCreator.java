/*
 * Invisible, non-solid object that runs timed actions on its timeline and marks itself for removal
 * once none are left.
 */
package MISC;

import PriviLio.Action;
import PriviLio.DefaultGameObject;
import PriviLio.Game;
import PriviLio.Geometry.Point;

public class ParticleCreator extends DefaultGameObject
{
	public ParticleCreator(Game ga, Point pos)
	{
		super(ga,pos);

		setSolid(false);
		setVisible(false);
	}

	@Override
	public void move(double dt)
	{
		super.move(dt);

		// An object with no timers added removes itself on its first move.
		if (timeline.getActionsLeft() == 0)
			markForRemoval();
	}

	public void addTimer(double delay,Action action)
	{
		super.timeline.addTimer(delay,action);
	}
}
