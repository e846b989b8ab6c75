/*
 * Contract for a weapon's ammunition: stepping, readiness, firing, fill fraction and emptying.
 */
package MISC;

public interface WeaponMagazine {

    void step(double deltaTime);

    boolean isReadyToFire();

    void fire();

    double getPercentLeft();

    void empty();
    
}
