/*
 * Runs a fixed cycle of eight stages and keeps the flags that say whether a stage is being played
 * or has ended. Each frame, step advances the current stage and the score while a stage is
 * playing, and it spawns asteroids on a random timer whether or not a stage is playing.
 * completeStage and failStage record the stage to show next and then open dialogs through the
 * shared ControlLock. From there, playNextMission, replayMission or startMissionWithBriefing lead
 * back to initStage, which notifies the stage listeners and starts the stage. prepareNextStage
 * moves the stage index and raises difficulty each time it wraps past the last stage.
 */
package MISC;

import PriviLio.Action;
import PriviLio.RandomGenerator;
import PriviLio.SimpleTimer;

import java.util.LinkedList;

public class StageController
{
	private final Stage[] stages;
	/**
	 * What getStage returns; failStage and completeStage set it from their argument, so it can
	 * differ from stages[curStage].
	 */
	private Stage nextStage;
	final MISCGame ma;
	private boolean playingStage;
	/**
	 * Stays true between stages, which keeps playerDie from failing a stage that has already
	 * ended.
	 */
	private boolean stageCompleted;
	private UpgradeMenu um;
	private float difMultiplier;
	/**
	 * The UpgradeMenu and every briefing display register with this one lock.
	 */
	private ControlLock cl = new ControlLock();
	private final ScoreController scoreCon;
	private int playsThrough;
	/**
	 * Score snapshot taken at the last completed stage; replayMission restores it.
	 */
	private double savedPoints;
	
	public StageController(MISCGame ma)
	{
		difMultiplier = 1;
		playsThrough = 0;
		savedPoints = 0;
		
		this.ma = ma;
		scoreCon = new ScoreController(ma);
		
		stages = new Stage[]
		{
				new Stage1(ma, this),
				new Stage2(ma, this),
				new Stage3(ma, this),
				new Stage4(ma, this),
				new Stage5(ma, this),
				new Stage6(ma, this),
				new Stage7(ma, this),
				new Stage8(ma, this)
		};
		
		// Called only after stages is filled, because reset reads stages[0].
		reset();
	}
	
	public int getStagesNumber()
	{
		return stages.length;
	}

	public void reset()
	{
		savedPoints = 0;
		difMultiplier = 1;
		// A fresh menu is made only here, so upgrades survive the wrap in prepareNextStage but not
		// a full reset.
		um = new UpgradeMenu(ma, cl);
		playingStage = false;
		stageCompleted = true;
		curStage = 0;
		nextStage = stages[curStage];
		playsThrough = 0;
		getScoreController().reset();
		
		ma.setGameSpeed(1.0);
		
		// Jukebox failures are printed rather than thrown, so reset still completes.
		try
		{
			changeStageTrack( -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void changeStageTrack(int track)
	{
		ma.getJukebox().playTrack( track);
	}
	
	public float getDifMultiplier()
	{
		return difMultiplier;
	}
	
	public ScoreController getScoreController()
	{
		return scoreCon;
	}
	
	public void initStage()
	{
		ma.newState();
		
		Stage s = getStage();
		// Listeners hear of the stage before the score controller and before s.init() runs.
		for (StageListener listener : stageListeners)
			listener.changeStage( s);
		getScoreController().newStage(s);
		playingStage = true;
		stageCompleted = false;
		s.init();

		try
		{
			changeStageTrack( getStage().getTrackIndex());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private RandomGenerator ranGen = new RandomGenerator();
	
	private SimpleTimer asteroidTimer = new SimpleTimer(0);
	
	/**
	 * The asteroid timer starts at 0, and each spawn replaces it with one of random length from
	 * nextFloat(10, 15).
	 */
	public void step(double delta)
	{
		if (playingStage)
		{
			getStage().step(delta);

			getScoreController().step(delta);
		}
		
		asteroidTimer.step(delta);
		if (asteroidTimer.isExpired())
		{
			ma.addObject(new Asteroid(ma, 0.1f));
			asteroidTimer = new SimpleTimer(ranGen.nextFloat(10, 15));
		}
	}
	
	public void failStage(Stage newStage)
	{
		stageCompleted = true;
		playingStage = false;
		nextStage = newStage;

		PlayerShip player = ma.getPlayer();

		// The ship is killed only if it is not already marked for removal.
		if (!player.isMarkedForRemoval())
			player.kill();
		
		// With lives left, the dialog replays the same stage; otherwise it goes to highscore entry
		// and then ma.resetGame().
		if (player.reduceLives())
		{
			Action a = new Action() {

				public void performAction()
				{
					replayMission();
				}
			};
			
			ma.addObject(new ContinueDialog(ma, "Ship Destroyed!", "Click to respawn...", a));
		}
		else
		{
			Action a = new Action() {

				public void performAction()
				{
					Action a2 = new Action(){
						public void performAction()
						{
							ma.resetGame();
						}
					};
					startHighscoreSubmission(a2);
				}
			};
			
			ma.addObject(new ContinueDialog(ma, "Game Over!", "Click to submit score..", a));
		}
	}
	
	public void playerDie()
	{
		ma.getSoundManager().playSound(MISCSoundManager.deathSound);
		// Deaths after a stage has ended are ignored, so one stage is not failed twice.
		if (!isStageCompleted())
			failStage(getStage());
	}
	
	public void setStageComplete(boolean b)
	{
		stageCompleted = b;
	}
	
	public void completeStage(Stage newStage)
	{
		stageCompleted = true;
		playingStage = false;

		nextStage = newStage;
		// Taken before the next stage begins, so a later failure restores this score.
		savedPoints = getScoreController().getPoints();
		

		
		ma.newState();
		
		// Reaching stages[0] again means the cycle wrapped, so the congratulations briefing is
		// shown.
		if (nextStage != stages[0])
			playNextMission();
		else
		{
			MissionBriefingDisplay briefing = new MissionBriefingDisplay(ma, cl, true, CONGRATULATIONS)
			{
				public void onCleanup()
				{
					super.onCleanup();
					
					if (!activated)
						return;

					// With playsThrough equal to 1, highscore entry comes before the next mission;
					// on any other count the game continues straight on.
					if (getPlaysThrough() != 1)
						playNextMission();
					else
						startHighscoreSubmission(NEXT_MISSION_ACTION);
				}
			};
			
			cl.addController(briefing);
			ma.addObject(briefing);
		}
	}
	
	private final Action NEXT_MISSION_ACTION = new Action() { public void performAction() { playNextMission(); } };
	
	public void startHighscoreSubmission(Action a)
	{
		TextInputBox textBox = new TextInputBox(ma, "Highscore Name: ", 10, null) {
			public void performAction()
			{
				ga.getControlHandler().removeController(this);
				String name = getInputText();
				
				// The cast truncates the score: 1234.9 points are submitted as 1234.
				HighscoreController hc = new HighscoreController(ma, name, (int)StageController.this.getScoreController().getPoints(), ma.getVersionString(), null, null);
				ma.addObject(hc);

				HighscoreScreen screen = new HighscoreScreen(ma, a, hc);
				ma.addObject(screen);
			}

			public boolean isValidChar(char c)
			{
				// Only letters, digits and whitespace pass, up to the 10-character limit above.
				return Character.isLetter(c) || Character.isDigit(c) || Character.isWhitespace(c);
			}
		};
		
		ma.addObject(textBox);
	}
	
	public void replayMission()
	{
		// Points earned during the failed attempt are discarded.
		getScoreController().setPoints(savedPoints);
		
		startMissionWithBriefing();
	}
	
	public void startMissionWithBriefing()
	{
		ma.newState();
		
		if (getStage().getBriefingText() != null)
		{
			MissionBriefingDisplay briefing = new MissionBriefingDisplay(ma, cl, true, getStage())
			{
				public void onCleanup()
				{
					super.onCleanup();
					
					if (!activated)
						return;

					// The stage starts only if the briefing was activated when it closed.
					ma.getStageController().initStage();
					ma.getPlayer().respawn();
				}
			};
			
			cl.addController(briefing);
			ma.addObject(briefing);
		}
		else
		{
			initStage();
			ma.getPlayer().respawn();
		}
	}
	
	public void playNextMission()
	{
		ma.newState();
		ma.getPlayer().resetPosAndVel();
		
		if (getStage().getBriefingText() != null)
		{
			MissionBriefingDisplay briefing = new MissionBriefingDisplay(ma, cl, false, getStage());
			cl.addController(briefing);
			ma.addObject(briefing);
		}

		// Unlike the replay path, initStage is not called here; the briefing and upgrade menu are
		// only queued on the lock.
		cl.addController(um);
		ma.addObject(um);
	}
	
	public void awardEndStageBonus(Stage s)
	{
		scoreCon.awardEndStageBonus(s);
	}
	
	public boolean isStageCompleted() 
	{
		return stageCompleted;
	}
	
	public boolean isPlayingStage()
	{
		return playingStage;
	}
	
	public Stage getStage() 
	{
		return nextStage;
	}
	
	public int getPlaysThrough()
	{
		return playsThrough;
	}
	
	private int curStage = 0;
	
	public Stage prepareNextStage()
	{
		// Example: with curStage at 7, the multiplier goes from 1 to 1.5, playsThrough becomes 1,
		// and stages[0] is returned. nextStage is not changed here.
		if (curStage == stages.length - 1)
		{
			System.out.println("Increasing speed!");
			difMultiplier *= 1.5f;
			playsThrough++;
		}
		
		curStage = (curStage + 1) % stages.length;
		
		return stages[curStage];
	}
	
	public static interface StageListener
	{
		/**
		 * Indicates the stage is changed
		 * @param newStage
		 */
		public void changeStage(Stage newStage);
	}
	/**
	 * Called in insertion order from initStage.
	 */
	protected LinkedList<StageListener> stageListeners = new LinkedList<StageListener>();
	
	public void addStageListener(StageListener listener)
	{
		stageListeners.add(listener);
	}
	
	private static final String CONGRATULATIONS = "Congratulations, you have defeated all stages and wiped our solar system of our new enemy.\n"
            + "They may have retreated for now, but we fear they shall return once again.\n\n"
            + "Click to submit highscore. "
            + "You can then replay the game at increased difficulty, keeping your current upgrades. "
            + "No scoring will be made in this mode.\n";
}
