/*
 * Background dust particle that keeps its spawn position and a translate multiplier, which
 * ObjectTranslator applies to the view's movement.
 */
package MISC;

import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.SimpleGameObject;

public class ParallaxDust extends SimpleGameObject
implements GameObject
{
	//
	// INSTANCE PROPERTIES
	//

	protected final float tm;
	protected final int type;
	protected final Point startPos;

	//
	// CONSTRUCTORS
	//

	public ParallaxDust(MISCGame ma, Point pagePos, int type)
	{
		// Without a multiplier, one is taken from ranGen.nextFloat(-1,0).
		this(ma,pagePos,type,ranGen.nextFloat(-1,0));
	}

	public ParallaxDust(MISCGame ma,
		Point pagePos,
		int type,
		float translateMultiplier)
	{
		super(ma,pagePos);
		this.startPos = pagePos;
		this.type = type;
		this.tm = translateMultiplier;
	}

	//
	// ACCESSORS
	//

	public void resetPosition()
	{
		// Returns the dust to its constructor position, undoing all translation and wrapping.
		this.setPos(startPos);
	}

	public int getType()
	{
		return type;
	}

	public float getTranslateMultiplier()
	{
		return tm;
	}
}
