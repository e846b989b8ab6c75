/*
 * Scripts three enemy waves mixing fighters, corvettes, interrupters, mine layers, destroyers and
 * a gun platform, all from the bounds spawners. The waves are chained by ClearListener callbacks:
 * init schedules wave 1 at 3.0, each stageClear registers the next wave, and clearing wave 3 sets
 * loaded to true.
 */
package MISC;

import PriviLio.Action;

public final class Stage7 extends SimpleStage{

	public Stage7(MISCGame game, StageController stageController){
		super(game, stageController, 200, Sector.Metal);

	}

	@Override
	public String getSimpleName(){
		return "Stage 7";
	}

	@Override
	public String getRealName(){
		return "Storm";
	}


	@Override
	public void init(){
		super.init();

		displayStageName();

		addTimer(3.0f,new Action(){
			@Override
			public void performAction(){
				addWave1Timers();
			}
		});
	}

	@Override
	public int getTrackIndex(){
		return 2;
	}

	@Override
	public String getBriefingText(){
		return null;
	}

	private void addWave1Timers(){
		displayWaveText(1);

		float baseTime = 3.0f;

		// Spawns fall every 2.0 from 3.0 to 15.0, with interrupters at 5.0, 9.0 and 13.0.
		addTimer(baseTime + 0.0f, spawnBoundsFighter);
		addTimer(baseTime + 2.0f, spawnBoundsInterrupter);
		addTimer(baseTime + 4.0f, spawnBoundsCorvette);

		addTimer(baseTime + 6.0f, spawnBoundsInterrupter);
		addTimer(baseTime + 8.0f, spawnBoundsFighter);
		addTimer(baseTime + 10.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 12.0f,spawnBoundsCorvette);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				addWave2Timers();
			}
		});
	}


	private void addWave2Timers(){
		displayWaveText(2);

		float baseTime = 3.0f;

		// Mine layer and interrupter pairs follow one second apart: mine layers at 3.0, 5.0 and
		// 7.0, interrupters at 4.0, 6.0 and 8.0.
		addTimer(baseTime + 0.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 1.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 2.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 3.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 4.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 5.0f,spawnBoundsInterrupter);

		// baseTime is reset rather than advanced, so the next interrupter also falls at 8.0,
		// alongside the one registered above, and the last falls at 11.0.
		baseTime = 8.0f;

		addTimer(baseTime + 0.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 3.0f,spawnBoundsInterrupter);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				addWave3Timers();
			}
		});
	}

	private void addWave3Timers(){
		displayWaveText(3);

		float baseTime = 3.0f;

		// Offsets run to 15.0, which puts the last interrupter at 18.0; the destroyer and corvette
		// pairs come at 3.0/4.0 and 11.0/12.0.
		addTimer(baseTime + 0.0f,spawnBoundsDestroyer);
		addTimer(baseTime + 1.0f,spawnBoundsCorvette);

		addTimer(baseTime + 2.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 4.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 5.0f,spawnBoundsGunPlatform);
		addTimer(baseTime + 7.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 8.0f,spawnBoundsDestroyer);
		addTimer(baseTime + 9.0f,spawnBoundsCorvette);

		addTimer(baseTime + 10.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 13.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 15.0f,spawnBoundsInterrupter);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				loaded = true;
			}
		});
	}

}
