package MISC;

import PriviLio.Action;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameExtra.LivingGameObject;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

import java.awt.Color;
import java.util.LinkedList;

/**
 * Shot fired by the friendly side. It hits asteroids and enemy ships and dies on its own after
 * deathTime seconds.
 */
public class FriendlyShot extends Shot
{
    private final float damage = 0.1f;
    public final double deathTime;
    
    //========================================================================
    /* DESC:
     * PARAM: ga - The master game for this object.
     *        position - Start position of the bullet.
     *        angle - The direction in which the bullet is fired.
     *        speed - The velocity of the bullet.
     *        deathTime - Time in seconds before the bullet disappears
     * RET:
     */
    public FriendlyShot(MISCGame ga, Point position, double angle, double speed, double deathTime)
    {
        // Friendly shots always use type 0.
        super(ga, position, angle, speed, 0);
        this.deathTime = deathTime;

        // Add actions - setup the basic effects for the shots
        timeline.addTimer(deathTime, new Action(){public void performAction(){FriendlyShot.this.die();}});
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
        // Subclasses of EnemyShip, such as EnemyTurret, are covered by this entry.
        l.add(EnemyShip.class);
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
        // Arguments are start radius, end radius and lifetime: 0.00225, 0.015 and 0.15, the same
        // as enemy shots.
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
        // Unlike EnemyShot, damage to living objects here is not scaled by difficulty: it is
        // always 0.1.
        if (collisionObject instanceof LivingGameObject)
        {
            ((LivingGameObject)collisionObject).takeDamage(this, damage);
            ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
            kill();
        }
    }
}
