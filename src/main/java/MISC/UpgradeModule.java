/*
 * Holds the player ship's upgrade levels and runs the upgrades that act on a timer. Menu picks
 * call the add and increase methods, and other code reads the levels through the getters. step is
 * called with each frame's time delta and advances the burst, E.M.P., laser-defence cooldown and
 * cloak timers by that time scaled by the ship's speed multiplier.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Game;
import PriviLio.GameExtra.LineObject;
import PriviLio.GameExtra.QuickSpark;
import PriviLio.GameObject;
import PriviLio.RandomGenerator;

import java.awt.Color;

public class UpgradeModule {

    
    public UpgradeModule(Game ga, PlayerShip ps) {
        this.ga = ga;
        this.ps = ps;
    }
    
    protected static final RandomGenerator ranGen = new RandomGenerator();
    protected final Game ga;
    protected final PlayerShip ps;
    
    private int tractorBeamLevel = 0;
    
    public void addTractorBeam() {
        tractorBeamLevel++;
    }
    
    public int getTractorBeamLevel() {
        return tractorBeamLevel;
    }
    
    private int laserDefenseLevel = 0;
    private ActionTimer laserDefenseTimer = null;
    
    public void addLaserDefense() {
        ++laserDefenseLevel;
        // Clearing the cooldown makes the defence ready again on the next step.
        laserDefenseTimer = null;
    }
    
    
    private int gunTurretLevel = 0;
    
    public void addGunTurret() {
        ++gunTurretLevel;
    }
    
    public int getGunTurretLevel() {
        return gunTurretLevel;
    }
    
    private int sensorLevel = 0;
    
    public void addSensor() {
        ++sensorLevel;
    }
    
    public int getSensorLevel() {
        return sensorLevel;
    }
    
    public void increaseMaxHealth() {
        // Each pick adds one to the ship's maximum health.
        ps.setMaxHealth(ps.getMaxHealth() + 1);
    }
    
    
    //Timed Triggered actions
    
    private int empLevel = 0;
    private ActionTimer empWaveTimer = null;
    
    public void addEmpWaveTimer() {
        ++empLevel;
        // The delay shrinks with level: 7/2 = 3.5 at level 1 and 7/3 ≈ 2.33 at level 2; the timer
        // is rebuilt, so progress toward the next wave starts over.
        empWaveTimer = new ActionTimer(7f/(empLevel + 1),true);
    }
    
    private int overloadLevel = 0;
    private ActionTimer overLoadTimer = null;
    
    public void addOverloadTimer() {
        ++overloadLevel;
        // Same scheme with 5 as the base: 2.5 at level 1 and about 1.67 at level 2.
        overLoadTimer = new ActionTimer(5f/(overloadLevel + 1),true);
    }
    
    private int cloakLevel = 0;
    private boolean cloaked = false;
    private ActionTimer cloakTimer = null;
    
    public boolean isCloaked() {
        return cloaked;
    }
    
    public void addCloakTimer() {
        ++cloakLevel;
        // Only the first pick creates the timer; later picks just shorten the uncloaked phase.
        if(cloakTimer == null) {
            cloakTimer = new ActionTimer(1, false);
        }
    }
    
    private int salvagingLevel = 0;
    
    public void addSalvagingLevel() {
        ++salvagingLevel;
    }
    
    public int getSalvagingLevel() {
        return salvagingLevel;
    }
    
    public void step(double delta){
        double scaledDelta = delta * ps.getSpeedMultiplier();
        
        if(overLoadTimer != null && overLoadTimer.step(scaledDelta)) {
            // Each burst fires a random number of shots in the range 15 to 25.
            ps.fireMultiDirShots(ranGen.nextInt(15, 25));
        }
        
        if(empWaveTimer != null && empWaveTimer.step(scaledDelta)) {
            ps.fireEmpWave();
        }
        
        // Expiry is checked before readiness, so the defence can fire in the same step its
        // cooldown ends.
        if(laserDefenseTimer != null && laserDefenseTimer.step(scaledDelta)) {
            laserDefenseTimer = null;
        }
        
        if(laserDefenseLevel > 0 && laserDefenseTimer == null) {
            checkLaserDefense();
        }
        
        if(cloakTimer != null && cloakTimer.step(scaledDelta)) {
            
            cloaked = !cloaked;
            
            // Cloaked phases last 1 unit and uncloaked phases last 5/cloakLevel, e.g. 5 at level 1
            // and 2.5 at level 2; cloakLevel is at least 1 here because the timer only exists
            // after addCloakTimer.
            if(cloaked)
                cloakTimer = new ActionTimer(1, false);
            else
                cloakTimer = new ActionTimer(5f/cloakLevel,false);
        }
    }
    
    /**
     * Scans every enemy shot for the one nearest the ship; if it is closer than 0.15, destroys it
     * with a laser line and five sparks and starts a 7/(level+1) cooldown. If no shot is in range,
     * no cooldown starts, so the check runs again on every step.
     */
    protected void checkLaserDefense() {
        double minDist = Double.POSITIVE_INFINITY;
        GameObject nearest = null; 
        
        for(GameObject shot : ga.getClassContainer(EnemyShot.class).getList()) {
            double distToObject = ps.distToObject(shot);
            if(distToObject < minDist)  {
                minDist = distToObject;
                nearest = shot;
            }
        }
        
        
        if(nearest != null && minDist < 0.15f) {
            
                ga.getSoundManager().playSound(MISCSoundManager.laserSound);
                nearest.kill();
            
                LineObject laserLine = new LaserDefenseLaser(ga,ps,nearest,0.25f);
                laserLine.setStrokeWidth(2.5f);
                laserLine.setColor(Color.GREEN);
                ga.addObject(laserLine);
                for(int i = 0; i< 5; ++i){
                    QuickSpark spark = new QuickSpark(ga,nearest.getPos(),
                            0.25f,0.75f,ga.getBounds());
                    spark.updateAngle();
                    ga.addObject(spark);
                }
                laserDefenseTimer = new ActionTimer(7f/(laserDefenseLevel + 1),true);
            }
        
    }
}
