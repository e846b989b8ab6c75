/*
 * An enemy ship that drifts in one random direction, spins at a constant rate, ignores pushes and
 * gets an all-round gun only once it leaves hyperspace. When createPowerup is called, it drops a
 * powerup one time in four.
 */
package MISC;

import PriviLio.Geometry.Point;
import PriviLio.MovementModule;

public class EnemyTurret extends EnemyShip
{
    private Model model = new MineModel();
    @Override protected Model getModel(){return model;}

    public static final int COLOR_TYPE = 1;
    /**
     * Degrees per second. For example, etm 0.5 adds 90 degrees, so an angle of 300 becomes 390 %
     * 360 = 30.
     */
    private final static float rotationRate = 180.0f;
    
    //========================================================================
    public EnemyTurret(MISCGame ma, Point position, float moveSpeed)
    {
        super(ma, position, 0.02f, COLOR_TYPE, 0.9f);
        // The drift heading is drawn once here from 0 up to 360 degrees, and moveSpeed is applied
        // along it.
        MovementModule.accelerate(this, ranGen.nextFloat()*360, moveSpeed);
    }

    //========================================================================
    public int getScore()
    {
        return 10;
    }

    //========================================================================
    protected void createPowerup()
    {
        // Each call draws a float in [0, 1), so the drop happens with a chance of 0.25.
        if (ranGen.nextFloat() < 0.25)
        {
            float val = ranGen.nextFloat(0.5f, 0.75f);
            ga.addObject(new Powerup(ma, getPos(), ranGen.nextInt(1), val));
        }
    }

    //========================================================================
    public void exitHyperSpace()
    {
        super.exitHyperSpace();
        // The gun is created here rather than in the constructor, so the turret cannot fire until
        // it has left hyperspace.
        SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, new Point(0, 0), 0, 5);
        // A coverage of 360 lets the weapon aim in every direction around the turret.
        weapon.setCoverage(360);
        weapon.setPrediction(0.5);
        weapon.setRange(0.5);
        ma.addObject(weapon);
    }

    //========================================================================
    /* DESC: Turrets ignore pushes.
     * PARAM:
     * RET:
     */
    public void push(double angle, double amount)
    {

    }

    //========================================================================
    /* DESC: Rotates the turret and moves it.
     * PARAM: etm - Time passed since the last step.
     * RET:
     */
    public void move(double etm)
    {
        // The spin is applied before super.move, so this step's movement already uses the new
        // angle.
        angle = (angle + etm*rotationRate)%360;
        
        super.move(etm);
        if (!isSolid()) return;
    }
}
