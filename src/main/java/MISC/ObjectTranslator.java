/*
 * Invisible, non-solid object that follows the centre of the player's view. It shifts every
 * ParallaxDust in the star list by the view's movement times that dust's multiplier. Dust that
 * drifts past the world bounds plus a half-unit border is wrapped to the opposite side. The object
 * does nothing while there is no player, the player is out of game, or the game is out of game.
 */
package MISC;

import PriviLio.CircularCollisionZone;
import PriviLio.GameObject;
import PriviLio.MovingGameObject;
import PriviLio.View;

import java.util.Iterator;

public class ObjectTranslator extends MovingGameObject
{
	public static final float wrapBorderX = 1f/2, wrapBorderY = 1f/2;

	protected float acc = 10;
	protected float dcc = 1.5f;
	protected float stepSpeed = 5;

	protected static final float maxRange =
		(float)Math.hypot(1.0,1.0);

	protected final MISCGame ma;

	public ObjectTranslator(MISCGame ma)
	{
		super(ma,ma.getBounds().getCenter());
		this.ma = ma;
		this.setSolid(false);
		this.setVisible(false);

		this.colZone = new CircularCollisionZone(this,.25);
		this.drawDepth = 1;

	}

	/**
	 * Returns false only for ParallaxDust, so move() skips every other object in the star list.
	 */
	public boolean ignoreTranslate(GameObject g)
	{
		if (g instanceof ParallaxDust)
			return false;

		return true;
	}

	public void move(double dt)
	{
		final PlayerShip ship = ma.getPlayer();
		if (ship == null || !ship.isInGame() || !ma.isInGame())
			return;

		View shipView = ship.getRelativeView();
		View worldView = ma.getBounds();

		// The translator sits where the view centre was last step (the bounds centre at first), so
		// the change is minus the view's movement. A view moving +0.3 in x gives changeX -0.3,
		// which moves dust with multiplier -0.5 by +0.15.
		double changeX = -(shipView.getCenterX()-getX());
		double changeY = -(shipView.getCenterY()-getY());

		setPos( shipView.getCenter() );

		for (GameObject astar : ma.getStars() )
		{
			if ( ignoreTranslate(astar) )
				continue;

			if (! (astar instanceof ParallaxDust) )
				continue;

			ParallaxDust pd = (ParallaxDust)astar;

			astar.setX( astar.getX()+changeX*pd.getTranslateMultiplier() );
			astar.setY( astar.getY()+changeY*pd.getTranslateMultiplier() );

			// Wrap.
			if ( astar.getX() < worldView.getXMin()-wrapBorderX )
				astar.setX( astar.getX() + (worldView.getWidth()+wrapBorderX*2) );
			// Each wrap shifts by the width plus both borders: in a world with xMin 0 and width 4,
			// dust at x=-0.6 moves to 4.4, just inside the far border.
			if ( astar.getX() > worldView.getXMax()+wrapBorderX )
				astar.setX( astar.getX() - (worldView.getWidth()+wrapBorderX*2) );
			if ( astar.getY() < worldView.getYMin()-wrapBorderY )
				astar.setY( astar.getY()+(worldView.getHeight()+wrapBorderY*2) );
			if ( astar.getY() > worldView.getYMax()+wrapBorderY )
				astar.setY( astar.getY()-(worldView.getHeight()+wrapBorderY*2) );
		}
	}
}
