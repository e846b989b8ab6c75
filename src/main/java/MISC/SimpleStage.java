/*
 * Base for stages that spawn enemies on timers and run a shared end-of-stage sequence. Subclasses
 * schedule the prebuilt spawn actions with addTimer. Each action opens a HyperspaceGate at a
 * chosen point, and the gate later adds the enemy built by an object creator. When the mission is
 * won, onMissionWon marks the stage complete and waits 1.5 s. It then calls every powerup to the
 * player and waits until none are alive. Finally it awards the end bonus and, after 3 s more,
 * completes the stage with the next prepared one.
 */
package MISC;

import PriviLio.Action;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

public abstract class SimpleStage extends AbstractStage {

    // Default Time
    protected static final float WAVE_TIME = 1;
    // Constants
    protected final Point CENTER = ma.getBounds().getCenter();
    // PointCreators
    protected final PointCreator centerCreator = new CircularPointCreator(CENTER, .5);
    protected final PointCreator boundsCreator = new CircularPointCreator(CENTER, 1);
    // ObjectCreators
    protected final ObjectCreator fighterCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyFighter(ma, pos);
        }
    };
    protected final ObjectCreator interrupterCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyInterrupter(ma, pos);
        }
    };
    protected final ObjectCreator destroyerCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyDestroyer(ma, pos);
        }
    };
    protected final ObjectCreator turretCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyTurret(ma, pos, .2f);
        }
    };
    protected final ObjectCreator corvetteCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyCorvette(ma, pos);
        }
    };
    protected final ObjectCreator mineLayerCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyMineLayer(ma, pos);
        }
    };
    protected final ObjectCreator gunPlatformCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyGunPlatform(ma, pos, .15f);
        }
    };
    protected final ObjectCreator bomberCreator = new ObjectCreator() {
        public GameObject createObject(final Point pos) {
            return new EnemyBomber(ma, pos);
        }
    };
    // Spawn Actions
    protected Action spawnCenterFighter = new SpawnAction(centerCreator, fighterCreator, 1, .06f);
    protected Action spawnBoundsFighter = new SpawnAction(boundsCreator, fighterCreator, 1, .06f);
    protected Action spawnBoundsInterrupter = new SpawnAction(boundsCreator, interrupterCreator, 1, .06f);
    protected Action spawnCenterCorvette = new SpawnAction(centerCreator, corvetteCreator, 1, .06f);
    protected Action spawnBoundsCorvette = new SpawnAction(boundsCreator, corvetteCreator, 1, .06f);
    protected Action spawnCenterTurret = new SpawnAction(centerCreator, turretCreator, 1, .075f);
    protected Action spawnBoundsTurret = new SpawnAction(boundsCreator, turretCreator, 1, .075f);
    protected Action spawnBoundsDestroyer = new SpawnAction(boundsCreator, destroyerCreator, 2, .12f);
    // Misc spawn Actions
    protected Action spawnBoundsBomber = new SpawnAction(boundsCreator, bomberCreator, 2, .09f);
    protected Action spawnBoundsMineLayer = new SpawnAction(boundsCreator, mineLayerCreator, 1, .09f);
    protected Action spawnBoundsGunPlatform = new SpawnAction(boundsCreator, gunPlatformCreator, 2, .12f);
    // Other
    protected final int healthBonus;

    public SimpleStage(MISCGame ma, StageController stageCon, int healthB, Sector sect) {
        super(ma, stageCon, sect);
        healthBonus = healthB;
    }

    public void init() {
        super.init();
        // Cleared after super.init, so isStageLoaded stays false until a subclass sets loaded, as
        // Stage1 and Stage2 do when their last wave clears.
        loaded = false;
    }

    public void displayStageName() {
        // Shows the title for WAVE_TIME (1 s) and echoes it to the debug output; displayWaveText
        // does the same for "Wave n".
        ma.addObject(new TextDisplay(ma, getSimpleName(), WAVE_TIME));
        MISCGame.printDebugLn("Prepare for " + getSimpleName() + " - " + getRealName() + "!");
    }

    public void displayWaveText(int num) {
        ma.addObject(new TextDisplay(ma, "Wave " + num, WAVE_TIME));
        MISCGame.printDebugLn("Prepare for wave " + num + "!");
    }

    // -- Interface Stage --
    protected boolean loaded = false;

    public boolean isStageLoaded() {
        return loaded;
    }

    public int getMaxHealthBonus() {
        return healthBonus;
    }

    // -- AbstractStage --
    public void onMissionWon() {
        // The 1.5 s delay matches the duration of the "Stage Won!" text, so powerups are called in
        // as the text disappears.
        stageCon.setStageComplete(true);
        ma.getSoundManager().playSound(MISCSoundManager.stageSound);
        final float waitTime = 1.5f;
        addTimer(waitTime, new Action() {
            public void performAction() {
                waitForPowerups();
            }
        });
        ma.addObject(new TextDisplay(ma, "Stage Won!", waitTime));
    }

    // -- Private Methods --
    private void waitForPowerups() {
        // The instanceof check skips any entry in the container list that is not a Powerup.
        for (GameObject o : ma.getClassContainer(Powerup.class).getList())
            if (o instanceof Powerup)
                ((Powerup)o).seek();

        // The condition is polled until no alive Powerup remains. Only then is the bonus awarded,
        // ahead of the 3 s timer that ends the stage.
        addConditionalAction(new ConditionalAction() {

            public boolean checkCondition() {
                return !containsAliveObjects(Powerup.class);
            }

            public void performAction() {
                // SimpleStage.this is needed here because plain this is the anonymous
                // ConditionalAction.
                SimpleStage.this.stageCon.awardEndStageBonus(SimpleStage.this);
                addEndStageTimer();
            }
        });
    }

    private void addEndStageTimer() {
        addTimer(3, new Action() {
            public void performAction() {
                // Whatever prepareNextStage returns is passed straight to completeStage.
                stageCon.completeStage(stageCon.prepareNextStage());
            }
        });
    }

    // -- Other CLasses --
    private class SpawnAction implements Action {

        private final ObjectCreator oc;
        private final PointCreator pc;
        private final int type;
        private final float size;

        public SpawnAction(final PointCreator p, final ObjectCreator o, final int t, final float s) {
            pc = p;
            oc = o;
            type = t;
            size = s;
        }

        public void performAction() {
            // The point is taken once and captured, so the gate and the object it later spawns
            // share the same position.
            final Point pos = pc.createPoint();
            ma.addObject(new HyperspaceGate(ma, pos, type, size) {
                public void spawnObjects() {
                    ma.addObject(oc.createObject(pos));
                }
            });
        }
    }
}
