package MISC;

import PriviLio.GameExtra.Living;
import PriviLio.GameObject;

/**
 * Health pool that tells its owner when health crosses a crack threshold and when it reaches zero.
 */
public class HealthModule implements Living
{
    public interface HealthSource
    {
        /**
         * The source has been destroyed. This should be a permanent
         * state for the source.
         * @param from The damage source that destroyed the object
         */
        public void destroy(GameObject from);
        /**
         * The source has taken enough damage to have changed it's
         * status to an enumerated value above 0.
         * @param from The damage source that dealt the blow.
         */
        public void crack(GameObject from);
    }
    
    private final int cracks;
    private final HealthSource owner;
    
    private float maxHealth = 1.0f;
    private float curHealth = maxHealth;
    
    public HealthModule(HealthSource owner, int cracks, float maxHealth)
    {
        this.owner = owner;
        this.cracks = cracks;
        this.maxHealth = maxHealth;
        curHealth = maxHealth;
    }
    
    public void addHealth(float add)
    {
        curHealth += add;
    }
    
    public void setHealth(float health)
    {
        curHealth = health;
    }
    
    public void setMaxHealth(float maxHealth)
    {
        this.maxHealth = maxHealth;
    }
    
    public float getHealth()
    {
        return curHealth;
    }

    public float getMaxHealth()
    {
        return maxHealth;
    }

    public float takeDamage(GameObject from, float damage)
    {
        float prevHealth = curHealth;
        // Damage is capped at current health, so a hit cannot push health below zero. The return
        // value is the damage actually applied.
        float actualDamage = Math.min(damage, curHealth);
        curHealth -= actualDamage;

        // cracks splits max health into bands. With 4 cracks and a max of 1, going from 0.8 to 0.6
        // moves from band 3 to band 2, which is one crack call. Crossing several bands in one hit
        // still gives only one call.
        int curCracks = (int)Math.floor(cracks*prevHealth/getMaxHealth());
        int newCracks = (int)Math.floor(cracks*curHealth/getMaxHealth());
        if (curCracks != newCracks) owner.crack(from);

        // Destroy fires only when this hit did damage, so hitting an object already at zero does
        // not destroy it again.
        if (curHealth <= 0 && actualDamage > 0) owner.destroy(from);
        
        return actualDamage;
    }
}
