package MISC;

import PriviLio.Controller;
import PriviLio.Game;
import PriviLio.GameExtra.ImageDisplay2;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

/**
 * An image display that registers itself as a controller and removes itself once it loses control.
 */
public class AdvancedImageDisplay extends ImageDisplay2 implements Controller
{
	/**Creates a new Advanced image display. */
	public AdvancedImageDisplay(Game ga, int killKey, int type, GameObject nextObject,Point pos)
    {
		super(ga, killKey, type, nextObject, pos);
    }
	
	@Override
	public void onSpawn()
	{
		super.onSpawn();
		// The display registers when it spawns rather than when it is constructed, so control
		// arrives only once it is in the game.
		ga.getControlHandler().addController(this);
	}

	public void loseControl() 
	{
		// Losing control ends this object, so its lifetime follows the control handler.
		markForRemoval();//should only receive control for the first step.
	}

	@Override
	public void gainControl() {}
}
