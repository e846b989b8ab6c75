/*
 * Scripts two enemy waves led by bombers, chained by ClearListener callbacks. init schedules wave
 * 1 at 3.0, wave 1's stageClear registers wave 2, and clearing wave 2 sets loaded to true. All
 * spawns use the bounds spawners.
 */
package MISC;

import PriviLio.Action;

public final class Stage8 extends SimpleStage{

	public Stage8(MISCGame game, StageController stageController){
		super(game,stageController, 225, Sector.Shadow);

	}

	@Override
	public String getSimpleName(){
		return "Stage 8";
	}

	@Override
	public String getRealName(){
		return "Bombardment";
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
		return "It's not over yet pilot. In a last desperate attempt our enemy is sending their bombers at us. "
		+	"If they manage to take you out, our homeworld will be destroyed in no time.\n"
		+	"You cannot let this happen! Take all enemies out!";
	}

	private void addWave1Timers(){
		displayWaveText(1);

		float baseTime = 3.0f;

		// Bombers come every 3.0, at 3.0, 6.0 and 9.0, and each is followed one second later by a
		// corvette or an interrupter.
		addTimer(baseTime + 0.0f,spawnBoundsBomber);
		addTimer(baseTime + 1.0f,spawnBoundsCorvette);

		addTimer(baseTime + 3.0f,spawnBoundsBomber);
		addTimer(baseTime + 4.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 6.0f,spawnBoundsBomber);
		addTimer(baseTime + 7.0f,spawnBoundsCorvette);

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

		// Three four-spawn groups start every 5.0 (at 3.0, 8.0 and 13.0), each ordered bomber,
		// bomber, interrupter, mine layer in one-second steps.
		addTimer(baseTime + 0.0f,spawnBoundsBomber);
		addTimer(baseTime + 1.0f,spawnBoundsBomber);
		addTimer(baseTime + 2.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 3.0f,spawnBoundsMineLayer);

		addTimer(baseTime + 5.0f,spawnBoundsBomber);
		addTimer(baseTime + 6.0f,spawnBoundsBomber);
		addTimer(baseTime + 7.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 8.0f,spawnBoundsMineLayer);

		addTimer(baseTime + 10.0f,spawnBoundsBomber);
		addTimer(baseTime + 11.0f,spawnBoundsBomber);
		addTimer(baseTime + 12.0f,spawnBoundsInterrupter);
		addTimer(baseTime + 13.0f,spawnBoundsMineLayer);

		// Later spawns keep the same baseTime of 3.0: corvettes at 18.0 to 20.0, mine layer and
		// interrupter pairs at 23.0/24.0 and 28.0/29.0, and corvettes at 33.0 to 35.0, the wave's
		// last timer.
		addTimer(baseTime + 15.0f,spawnBoundsCorvette);
		addTimer(baseTime + 16.0f,spawnBoundsCorvette);
		addTimer(baseTime + 17.0f,spawnBoundsCorvette);

		addTimer(baseTime + 20.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 21.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 25.0f,spawnBoundsMineLayer);
		addTimer(baseTime + 26.0f,spawnBoundsInterrupter);

		addTimer(baseTime + 30.0f,spawnBoundsCorvette);
		addTimer(baseTime + 31.0f,spawnBoundsCorvette);
		addTimer(baseTime + 32.0f,spawnBoundsCorvette);

		// Clearing this wave sets loaded, and no further wave is chained after it.
		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				loaded = true;
			}
		});
	}
}
