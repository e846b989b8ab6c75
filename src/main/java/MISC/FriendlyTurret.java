/*
 * A friendly ship with a turret model that spawns over half a second, ignores pushes and spins at
 * 90 degrees per second. It gets its gun only when it leaves hyperspace.
 */
package MISC;

import PriviLio.Geometry.Point;

public class FriendlyTurret extends FriendlyShip
{
    private Model model = new TurretModel();
    @Override protected Model getModel(){return model;}
    
    public FriendlyTurret(MISCGame ga, Point position, float maxHealth)
    {
        super(ga, position, 0.015f, maxHealth);
        spawnOverTime(0.5f);
    }
    
    public void exitHyperSpace()
    {
        super.exitHyperSpace();
        SimpleFriendlyWeapon weapon = new SimpleFriendlyWeapon(ma, this, new Point(0, 0), 0, 3);
        ma.addObject(weapon);
    }

    public void push(double angle, double amount)
    {
    }

    public void move(double etm)
    {
        // For example, etm 0.1 turns it by 9 degrees, wrapping at 360.
        angle = (angle + 90.0*etm)%360;
        super.move(etm);
    }
}
