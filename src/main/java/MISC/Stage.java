/*
 * Contract for a game stage: its setup, per-step update, texts, music track, health bonus, and the
 * sector it belongs to.
 */
package MISC;

public interface Stage {
    public void init();

    public void step(double time);

    public String getBriefingText();

    public String getRealName();

    public String getSimpleName();

    public int getTrackIndex();

    public int getMaxHealthBonus();
    
    public Sector getSector();

    public static enum Sector{
        Earth(0),Forest(1),Metal(2),Magma(3),Water(4),Shadow(5);
        /**
         * Each index is set explicitly and matches the constant's declaration order, starting at
         * 0.
         */
        public final int index;
        Sector(int i){
            index=i;
        }
    }
}
