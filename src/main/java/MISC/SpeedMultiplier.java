/*
 * A speed effect that ramps linearly from no effect to multiplier over upDur, holds for staticDur,
 * and ramps back over downDur.
 */
package MISC;

public class SpeedMultiplier {
    
    public final double upDur,  staticDur,  downDur;
    public final double multiplier;
    // -- Members --
    protected double age=0;
    
    public SpeedMultiplier(double ud, double sd, double dd, double mul) {
        upDur= ud;
        staticDur= sd;
        downDur= dd;
        multiplier= mul;
    }

    public void age(double time) {
        age += time;
    }

    public double getMultiplier() {
        double per = getPercent();
        // Blends from 1 toward multiplier. For example, with up=1, static=2, down=1 and multiplier
        // .5, age .5 gives percent .5 and a result of .75.
        return 1 * (1 - per) + 1 * multiplier * per;
    }

    // fraction of the full effect: ramps up, holds, then ramps down
    private double getPercent() {
        if (isExpired())
            return 0;
        if (age < upDur)
            return age / upDur;
        // A zero downDur makes this case count as expired, which returns 0 first, so the division
        // is never reached.
        if (age > upDur + staticDur)
            return 1 - (age - (upDur + staticDur)) / downDur;
        return 1;
    }

    public boolean isExpired() {
        return age > upDur + staticDur + downDur;
    }
}
