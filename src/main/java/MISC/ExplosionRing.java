/*
 * An Explosion subtype that passes every constructor argument through unchanged and adds no fields
 * or behaviour of its own.
 */
package MISC;

import PriviLio.Game;
import PriviLio.GameExtra.Explosion;
import PriviLio.Geometry.Point;

import java.awt.Color;

public class ExplosionRing extends Explosion
{
    public ExplosionRing(Game ga, Point position, float startRadius, float endRadius, float lifeTime, Color color, boolean darkenFirst)
    {
        super(ga, position, startRadius, endRadius, lifeTime, color, darkenFirst);
    }
}
