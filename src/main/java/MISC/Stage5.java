/*
 * Scripts three enemy waves built around mine layers, linked by ClearListener callbacks. A 4.0
 * timer in init starts wave 1, each wave's stageClear registers the next wave's timers, and
 * clearing wave 3 sets loaded to true.
 */
package MISC;

import PriviLio.Action;

public final class Stage5 extends SimpleStage{

	public Stage5(MISCGame game, StageController stageController){
		super(game,stageController, 150, Sector.Water);

	}

	@Override
	public String getSimpleName(){
		return "Stage 5";
	}

	@Override
	public String getRealName(){
		return "Minefield";
	}

	@Override
	public void init(){
		super.init();

		displayStageName();

		// This uses 4.0 where Stage3 and Stage4 use 5.0 for the same first-wave timer.
		addTimer(4.0f,new Action(){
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
		return "The enemy is deploying mine laying ships in our sector. "
		+	"Be sure to take them out quick before they deploy too many mines!\n"
		+	"The mines are too small for our weapons to hit them, so be sure to keep your distance to them.";
	}

	private void addWave1Timers(){
		displayWaveText(1);

		float baseTime = 3.0f;

		// Wave 1 registers a single spawn, a mine layer at 3.0, before its wave-end listener.
		addTimer(baseTime + 0.0f,spawnBoundsMineLayer);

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

		// Turrets and mine layers alternate one second apart: turrets at 3.0, 5.0 and 7.0, mine
		// layers at 4.0 and 6.0.
		addTimer(baseTime + 0.0f,spawnCenterTurret);
		addTimer(baseTime + 1.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 2.0f,spawnCenterTurret);

		addTimer(baseTime + 3.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 4.0f,spawnCenterTurret);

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

		addTimer(baseTime + 0.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 1.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 2.0f,spawnBoundsMineLayer);

		// baseTime steps 3.0, 8.0, 13.0, making three blocks of three spawns one second apart:
		// mine layers at 3.0 to 5.0, turrets at 8.0 to 10.0, and mine layers at 13.0 to 15.0.
		baseTime += 5.0f;

		addTimer(baseTime + 0.0f,spawnCenterTurret);
		addTimer(baseTime + 1.0f,spawnCenterTurret);
		addTimer(baseTime + 2.0f,spawnCenterTurret);

		baseTime += 5.0f;

		addTimer(baseTime + 0.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 1.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 2.0f,spawnBoundsMineLayer);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				loaded = true;
			}
		});
	}

}
