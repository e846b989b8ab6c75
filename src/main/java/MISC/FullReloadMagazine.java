package MISC;

import PriviLio.ActionTimer;

/**
 * A magazine that is refilled completely once it has been emptied.
 * The weapon will require to fill the whole magazine before
 * it can be used again.
 */
public class FullReloadMagazine implements WeaponMagazine
{
    protected final int maxClip;
    protected int clipLeft;

    protected ActionTimer delayTimer;
    protected ActionTimer clipTimer;

    protected final float reloadTime;
    protected final float shotDelay;
    
    public FullReloadMagazine(int clipLeft, int maxClip, float shotDelay, float reloadTime)
    {
        this.maxClip = maxClip;
        this.clipLeft = clipLeft;
        this.reloadTime = reloadTime;
        this.shotDelay = shotDelay;
        
        // If the magazine starts empty then start reload
        if (this.clipLeft <= 0) startReload();
    }

    public void step(double etm)
    {
        // Count down
        if (clipTimer != null && clipTimer.step(etm)) 
        {
            // The clip is refilled only when the reload finishes, and always back to maxClip.
            clipLeft = maxClip;
            clipTimer = null;
        }
        if (delayTimer != null && delayTimer.step(etm))
            delayTimer = null;
    }
    
    protected void startReload()
    {
        // Throws if called while a reload is running. fire() never gets here during a reload,
        // because firing needs clipLeft above 0.
        if (clipTimer != null) throw new RuntimeException("Can't reload reloading weapon!");
        clipTimer = new ActionTimer(reloadTime, false);
    }
    
    public boolean isReadyToFire()
    {
        // Firing needs ammo left and no shot delay pending.
        return clipLeft > 0 && delayTimer == null;
    }
    
    public void fire()
    {
        if (!isReadyToFire()) throw new RuntimeException("Tried to fire empty weapon!");
        // The shot delay and a reload started on the same shot run side by side.
        delayTimer = new ActionTimer(shotDelay, false);
        // Ammo used for each shot
        clipLeft--;
        if (clipLeft <= 0) startReload();
    }

    public double getPercentLeft()
    {
        // If reloading then show the reload progress.
        // If not then show the ammo left.
        if (clipTimer != null)
        {
            // Shows reload progress from 0 to 1. With 30% of the reload time left, this returns
            // 0.7.
            return 1.0-clipTimer.getPercentLeft();
        }
        else return (double)clipLeft/maxClip;
    }
    
    public void empty()
    {
        // The rounds go at once, with no shot delay between them.
        while (isReadyToFire())
        {
            fire();
            delayTimer = null;
        }
    }
}
