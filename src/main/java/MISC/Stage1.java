/*
 * First stage, with four waves in the Earth sector. init shows the title and starts wave 1 after 5
 * s. Each wave schedules spawns at set time offsets, then registers a listener that starts the
 * next wave once the wave is cleared. Clearing wave 4 sets loaded.
 */
package MISC;

import PriviLio.Action;

public final class Stage1 extends SimpleStage {

    public Stage1(MISCGame game, StageController sc) {
        // Health bonus 50 is reported through getMaxHealthBonus.
        super(game, sc, 50, Stage.Sector.Earth);
    }

    // Interface Stage
    public String getSimpleName() {
        return "Stage 1";
    }
    public String getRealName() {
        return "Contact";
    }

    public void init() {
        super.init();
        displayStageName();

        addTimer(5f, new Action() {
            public void performAction() {
                addWave1Timers();
            }
        });
    }

    public int getTrackIndex() {
        return 0;
    }

    public String getBriefingText() {
        return "This is it pilot, this is what we have all been training for. Our homeplanet is under attack by an alien army. We must defend the planet at all cost!\nThe first wave of enemies are closing in.\nAll pilots prepare for contact!";
    }

    // Wave methods
    private void addWave1Timers() {
        // Wave 1 has a single edge turret at time 3.
        displayWaveText(1);
        addTimer(3f, spawnBoundsTurret);
        waitForWaveEnd(new ClearListener() {
            public void stageClear() {
                addWave2Timers();
            }
        });
    }

    private void addWave2Timers() {
        displayWaveText(2);
        float time = 3;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        // The gap widens from 1 to 2 here, giving turrets at 3, 4, 5, 7 and 9.
        time += 2f;
        addTimer(time, spawnBoundsTurret);
        time += 2f;
        addTimer(time, spawnBoundsTurret);
        waitForWaveEnd(new ClearListener() {
            public void stageClear() {
                addWave3Timers();
            }
        });
    }

    private void addWave3Timers() {
        displayWaveText(3);
        float time = 3;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsTurret);// 5
        // The offset jumps to 10 rather than adding, so after the spawns at 3, 4 and 5 there are
        // fighters at 10, 11 and 12.
        time = 10;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        waitForWaveEnd(new ClearListener() {
            public void stageClear() {
                addWave4Timers();
            }
        });
    }

    private void addWave4Timers() {
        displayWaveText(4);
        // Fighters and turrets alternate every .5 s from 3 to 5.5, three of each.
        float time = 3;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsTurret);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsTurret);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsTurret);
        waitForWaveEnd(new ClearListener() {
            public void stageClear() {
                // Clearing the final wave is what makes isStageLoaded true for this stage.
                loaded = true;
            }
        });
    }
}
