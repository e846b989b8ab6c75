/*
 * Combines several timed speed effects into one factor. step ages each effect and drops the
 * expired ones.
 */
package MISC;

import java.util.Iterator;
import java.util.LinkedList;

public class SpeedModule {
    // -- Members --
    protected final LinkedList<SpeedMultiplier> speedMultipliers=new LinkedList<>();
    
    // -- Getters and Setters --
    public void addSpeedMultiplier(SpeedMultiplier sm) {
        speedMultipliers.add(sm);
    }

    public double getSpeedMultiplier() {
        // The product starts at 1, so an empty list gives 1. For example, factors .5 and 2 give 1.
        // The product is kept in a float.
        float mul = 1;
        for (SpeedMultiplier sm : speedMultipliers)
            mul *= sm.getMultiplier();
        return mul;
    }

    public void step(double time) {
        Iterator<SpeedMultiplier> itr = speedMultipliers.iterator();
        while (itr.hasNext()) {
            final SpeedMultiplier sm = itr.next();
            sm.age(time);
            if (sm.isExpired())
                itr.remove();
        }
    }
}
