package MISC;

import PriviLio.Action;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameExtra.LivingGameObject;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.Moves;

import java.awt.Color;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Shot fired by enemies. It can hit asteroids, the player ship and friendly ships, and it dies on
 * its own after deathTime seconds.
 */
public class EnemyShot extends Shot
{
    private final float damage = 0.1f;
    public final double deathTime;
    
    //========================================================================
    /* DESC:
     * PARAM: ma - The master game for this object.
     *        position - Start position of the bullet.
     *        angle - The direction in which the bullet is fired.
     *        speed - The velocity of the bullet.
     *        type - The type of the bullet.
     *        deathTime - Time in seconds before the bullet disappears
     * RET:
     */
    public EnemyShot(MISCGame ma, Point position, double angle, double speed, int type, double deathTime)
    {
        super(ma, position, angle, speed, type);
        this.deathTime = deathTime;
        
        // Add actions - setup the basic effects for the shots
        timeline.addTimer(deathTime, new Action(){public void performAction(){EnemyShot.this.die();}});
        // The first trail puff comes 0.03 seconds after spawning.
        timeline.addTimer(0.03f, defaultTrailTimer);
    }

    //========================================================================
    /* DESC: Returns list of classes this object detects collision with.
     *       Subsequent calls to collision() will have a game object that is
     *       an instance of one of the classes in this list.
     * PARAM:
     * RET:  List of collision classes.
     */
    public LinkedList<Class> getCollisionClasses()
    {
        LinkedList<Class> l = new LinkedList<Class>();
        l.add(Asteroid.class);
        l.add(PlayerShip.class);
        l.add(FriendlyShip.class);        
        return l;
    }

    //========================================================================
    /* DESC: Abstract method to be called when the shot expires naturally
     *       without hitting anything.
     * PARAM:
     * RET:
     */
    public void createHitEffect()
    {
        float scale = 0.015f;
        // Arguments are start radius, end radius and lifetime: 0.00225, 0.015 and 0.15 here.
        ga.addObject(new Explosion(ga, getPos(), 0.15f*scale, 1*scale, 10*scale, Color.YELLOW, false));
    }

    //========================================================================
    /* DESC: This function is called everytime a collision with a class from
     *       the list returned by getCollisionClasses() is detected.
     * PARAM: collisionObject - The suspected object. If the class of the
     *        object matches a class in the list returned by
     *        getCollisionClasses() then the object has been collided with.
     * RET:
     */
    public void collision(GameObject collisionObject)
    {
        // Hitting an asteroid damages it and makes a sound.
        if (collisionObject instanceof Asteroid)
        {
            ((Asteroid)collisionObject).getHealthModule().takeDamage(this, damage);
            ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
            kill();
        }
        // Damage to living objects is scaled by the stage difficulty multiplier, so a multiplier
        // of 2 deals 0.2. Asteroid damage above is never scaled.
        if (collisionObject instanceof LivingGameObject)
        {
            ((LivingGameObject)collisionObject).takeDamage(this, damage*ma.getStageController().getDifMultiplier());
            ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
            kill();
        }
    }
    
    //========================================================================
    /* DESC: Returns the closest target for this shot.
     * PARAM: 
     * RET:
     */
    public Moves getClosestTarget()
    {
        LinkedList<GameObject> l = new LinkedList<GameObject>();
        l.addAll(ma.getClassContainer(FriendlyShip.class).getList());
        PlayerShip p = ma.getPlayer();
        // The player is put at the head so that, at equal distance, it comes before friendly
        // ships.
        if (p != null) l.addFirst(p);
        
        // Sorts nearest first. Collections.sort is stable, so ties keep their list order.
        Collections.sort(l, new Comparator<GameObject>()
            {
                public int compare(GameObject o1, GameObject o2)
                {
                    double distDif = EnemyShot.this.getPos().distToPoint(o1.getPos()) - EnemyShot.this.getPos().distToPoint(o2.getPos());
                    // signum is needed because a plain int cast would turn any gap under 1.0, such
                    // as 0.3, into 0 and make the two objects look equally far.
                    return (int)Math.signum(distDif);
                }
            }
        );
        
        for (GameObject go: l)
        {
            // Objects that cannot move, are not solid or have left the game are passed over. If
            // none is left, null is returned.
            if (!(go instanceof Moves)) continue;
            Moves m = (Moves)go;
            if (!go.isSolid() || !go.isInGame()) continue;
            
            return m;
        }
        return null;
    }
    
    //========================================================================
    /* DESC: Accelerates the shot towards a moving object.
     * PARAM: m         - The object to home towards. Must not be null.
     *        acc       - The acceleration amount.
     *        deacc     - The deacceleration amount.
     *        str       - Scale applied to both the acceleration and the
     *                    deacceleration.
     * RET:
     */
    protected void homeTowards(Moves m, float acc, float deacc, float str)
    {
        // Fails at once rather than deep inside the movement code.
        if (m == null) throw new NullPointerException();
        
        // Accelerate towards the object
        angleToObject(m);
        // str scales both steps. acc 2, deacc 1 and str 0.5 give an acceleration of 1 and a
        // deceleration of 0.5.
        MovementModule.accTowardsPoint(this, m.getPos(), acc*str);
        
        // Deccelerate the shot
        Point.zero.angleToPoint(getVel());
        MovementModule.deccelerate(this, deacc*str);
    }
}
