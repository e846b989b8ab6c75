/*
 * Second Earth stage. init adds four friendly turrets and shows the title, then starts wave 1
 * after 5 s. Like Stage1, each wave schedules edge spawns at time offsets and chains to the next
 * wave through a clear listener. Clearing wave 4 sets loaded.
 */
package MISC;

import PriviLio.Action;
import PriviLio.Geometry.Point;

public final class Stage2 extends SimpleStage {

    public Stage2(MISCGame game, StageController sc) {
        // Health bonus 75 is reported through getMaxHealthBonus.
        super(game, sc, 75, Stage.Sector.Earth);
    }

    // Interface Stage
    public String getSimpleName() {
        return "Stage 2";
    }

    public String getRealName() {
        return "Perimiter";
    }

    public void init() {
        super.init();
        displayStageName();

        for (int i = 0; i < 4; i++) {
            // i = 0 to 3 gives polar angles 0, 90, 180 and 270 degrees at distance .2 from
            // Point.zero, so the four turrets form a square.
            Point p = Point.zero.getPolarOffset(90 * i, .2f);
            FriendlyTurret ft = new FriendlyTurret(ma, p, 1.5f);
            ma.addObject(ft);
        }

        // The 5 s delay before wave 1 matches Stage1.
        addTimer(5, new Action() {

            public void performAction() {
                addWave1Timers();
            }
        });
    }

    public int getTrackIndex() {
        return 0;
    }

    public String getBriefingText() {
        return "Congratulations, you defeated their first attack!\nYour skill has given us time to deploy 4 stationary turrets in orbit. \nHopefully they will be enough to hold of the second wave of enemies.";
    }

    // Wave methods
    private void addWave1Timers() {
        displayWaveText(1);
        // Five edge turrets, one per second, from 3 to 7.
        float time = 3;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsTurret);// 5
        waitForWaveEnd(new ClearListener() {

            public void stageClear() {
                addWave2Timers();
            }
        });
    }

    private void addWave2Timers() {
        displayWaveText(2);
        // Seven spawns from 3 to 9: fighters at the odd seconds and turrets at 4, 6 and 8.
        float time = 3;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsFighter);// 5
        time += 1f;
        addTimer(time, spawnBoundsTurret);
        time += 1f;
        addTimer(time, spawnBoundsFighter);// 7
        waitForWaveEnd(new ClearListener() {

            public void stageClear() {
                addWave3Timers();
            }
        });
    }

    private void addWave3Timers() {
        displayWaveText(3);
        // Seven edge fighters, one per second, from 3 to 9.
        float time = 3;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsFighter);
        time += 1f;
        addTimer(time, spawnBoundsFighter);// 5

        time += 1f;
        addTimer(time, spawnBoundsFighter);// 6
        time += 1f;
        addTimer(time, spawnBoundsFighter);// 7
        waitForWaveEnd(new ClearListener() {

            public void stageClear() {
                addWave4Timers();
            }
        });
    }

    private void addWave4Timers() {
        displayWaveText(4);
        float time = 3;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        // Resetting to 6 splits the wave into two bursts of five fighters, at 3 to 5 and 6 to 8,
        // each .5 s apart.
        time = 6;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        time += .5f;
        addTimer(time, spawnBoundsFighter);
        waitForWaveEnd(new ClearListener() {

            public void stageClear() {
                // Clearing this wave is the only place this stage sets loaded.
                loaded = true;
            }
        });
    }
}
