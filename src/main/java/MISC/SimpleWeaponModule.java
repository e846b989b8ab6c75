/*
 * Base for weapons mounted on a Ship that aim and fire on their own. The constructor registers the
 * module as an attachment. The owner's Moved events then keep the module at a polar offset from
 * the ship, and Release kills it. On each move the magazine advances in owner-scaled time. When
 * the subclass's getTarget returns a target and the magazine is ready, the module plays a sound,
 * calls fireShots and then fire on the magazine. Subclasses can aim with predictPosition and the
 * range, coverage and deviation settings.
 */
package MISC;

import PriviLio.Attachment;
import PriviLio.Game;
import PriviLio.GameObject;
import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.HasAttachments;
import PriviLio.Moves;
import PriviLio.SimpleGameObject;

public abstract class SimpleWeaponModule extends SimpleGameObject implements Attachment {
    // Modifiables(Extras)
    private double coverage = 360;// 360 means no restriction on aiming

    private double prediction = .5;// time to use in position prediction

    private double range = .5;// don't shoot outside this distance

    private double deviation = 0;// maximum rotation of firing position
    // Constants
    protected static final double SHOT_DELAY = .125;// between shots in a
    // volley
    // Other
    protected WeaponMagazine magazine;
    /**
     * polarOffset.x is an angle added to the owner's angle, and polarOffset.y is the distance from
     * the owner's position.
     */
    private final Point polarOffset;
    protected final Ship owner;
    protected final double angleOffset;

    // -- Constructor Methods --
    public WeaponMagazine getMagazine() {
        return magazine;
    }

    public SimpleWeaponModule(Game g, Ship o, Point p, double ang, int ammo) {
        super(g);
        setVisible(false);
        drawDepth = .5f;

        owner = o;
        polarOffset = p;
        angleOffset = ang;
        // The default magazine holds ammo shots, spaced SHOT_DELAY apart, with 2.25 passed as its
        // third argument.
        magazine = new ConcurrentReloadMagazine(ammo, SHOT_DELAY, 2.25);

        owner.addAttachment(this);
    }

    /**
     * Takes a ready-made magazine; unlike the other constructor, it leaves drawDepth at its
     * inherited value.
     */
    public SimpleWeaponModule(Game g, Ship o, Point p, double ang, WeaponMagazine mag) {
        super(g);
        setVisible(false);

        owner = o;
        polarOffset = p;
        angleOffset = ang;
        magazine = mag;

        owner.addAttachment(this);
    }

    // -- Implements Attachment --
    public void updateAttachment(HasAttachments holder, Event event) {
        // On Moved, the position is rebuilt from the owner's current position and angle, so the
        // mount turns with the ship.
        if (event == Attachment.Event.Release)
            kill();
        if (event == Attachment.Event.Moved)
            setPos(owner.getPos().getPolarOffset(polarOffset.x + owner.getAngle(), polarOffset.y));
    }

    // -- Getters and Setters --
    public void setCoverage(double cov) {
        coverage = cov;
    }

    public double getCoverage() {
        return coverage;
    }

    public double getAngle() {
        return owner.getAngle() + angleOffset;
    }

    public boolean isObjectInFOV(double eangle, GameObject target, double coverage) {
        return isPointInFOV(eangle, target.getPos(), coverage);
    }

    public boolean isPointInFOV(double eangle, Point target, double coverage) {
        // The coverage parameter, not the field, bounds the absolute relative angle between eangle
        // and the direction to the target.
        return Math.abs(GeoCalcModule.relativeAngle(eangle, getPos().angleToPoint(target))) < coverage;
    }

    public void setRange(double ray) {
        range = ray;
    }

    public double getRange() {
        return range;
    }

    public void setPrediction(double pred) {
        prediction = pred;
    }

    public double getPrediction() {
        return prediction;
    }

    public void setMaxDeviation(double devi) {
        deviation = devi;
    }

    public double getMaxDeviation() {
        return deviation;
    }

    // -- Abstract Methods --
    public abstract Moves getTarget();

    // -- Overrides Moves --
    public void move(double time) {
        super.move(time);
        // Scaling by the owner's speed multiplier makes a slowed owner reload and space its shots
        // more slowly.
        magazine.step(time * owner.getSpeedMultiplier());
        Moves t = getTarget();
        if (t != null) {
            // With a null target the magazine is never fired, so it stays ready. When it is ready,
            // the shots are fired before magazine.fire records them.
            if (magazine.isReadyToFire()) {
                ga.getSoundManager().playSound(MISCSoundManager.enemyShotSound);
                fireShots(t);
                magazine.fire();
            }
        }
    }

    // -- Other Methods --
    protected Point predictPosition(Moves m) {
        return predictPosition(m, getPrediction());
    }

    protected Point predictPosition(Moves m, double time) {
        // Linear extrapolation: position plus velocity times time. For example, pos (0,0), vel
        // (1,2) and time .5 give (.5,1).
        return m.getPos().getPointSum(m.getVel().getPointProduct(time));
    }

    protected abstract void fireShots(Moves t);
}
