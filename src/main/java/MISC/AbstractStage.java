package MISC;

import PriviLio.Action;
import PriviLio.ActionTimeline;
import PriviLio.GameObject;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Drives timers, conditional actions and win checks from step. Listener lists fire once and are
 * then emptied.
 */
public abstract class AbstractStage implements Stage
{
    private ActionTimeline timeline = null;
	private LinkedList<ClearListener> clearListeners = new LinkedList<ClearListener>();
	private LinkedList<TimelineListener> timelineListeners = new LinkedList<TimelineListener>();
	private LinkedList<ConditionalAction> checkedActions = new LinkedList<ConditionalAction>();

	/** Used to give access to other objects in the game. */
	protected final MISCGame ma;

	/** Used to exchange information with the stage controller. */
	protected final StageController stageCon;

	/** The sector that this stage is part of. */
	protected final Sector sect;

	/**
	 * Creates a new stage with a reference to the MISCGame that will place objects
	 * in the stage, and the StageController that manages this stage's interaction
	 * with the player.
	 */
	public AbstractStage(MISCGame ma, StageController stageCon, Sector sect)
	{
		this.ma = ma;
		this.stageCon = stageCon;
		this.sect = sect;
	}

	/**
	 * Returns the sector that contains this stage. Useful for finding the
	 * "next stage"" in the linear game.
	 */
	public Sector getSector() { return sect; }

	/**
	 * Whether this stage has already been won. Once it has, the stage conditions
	 * are no longer checked.
	 */
	private boolean stageWon=false;

	/**
	 * Called when this stage is first loaded, this method is similar
	 * to a constructor except that users can expect this method to
	 * be called every time this stage is used, even if the stage has
	 * been loaded before.
	 */
	public void init()
	{
		// Everything is rebuilt so listeners from a previous use do not carry over. The timeline
		// stays null until this runs, so init must come before addTimer or step.
		stageWon = false;
		clearListeners = new LinkedList<ClearListener>();
		timelineListeners = new LinkedList<TimelineListener>();
		checkedActions = new LinkedList<ConditionalAction>();
		timeline = new ActionTimeline();
	}

	/** Adds a new timer for this stage. */
	public void addTimer(float delay, Action action)
	{
		timeline.addTimer(delay, action);
	}

	/**
	 * Adds an action that only happens when its condition is proper.
	 * This is more efficient than using a timer for an event that will
	 * not take place at an exact predetermined instance.
	 *
	 * This method doesn't need to be used for checking if the stage has
	 * been won.
	 */
	public void addConditionalAction(ConditionalAction action)
	{
		checkedActions.add(action);
	}

	/**
	 * Adds the passed ClearListener once this stage's action timeline has
	 * finished, so that it is notified when the remaining enemies are cleared.
	 */
	public void waitForWaveEnd(final ClearListener listener)
	{
		addTimelineListener(new AbstractStage.TimelineListener()
		{
			public void timelineEnd()
			{
				// The clear listener is registered only after the timeline ends, so an empty field
				// between early waves does not trigger it.
				addClearListener(listener);
			}
		});
	}

	/**
	 * Lets you add listeners to listen for stage clears. That is, not when
	 * the timeline of actions ceases, but when the current wave of enemies ceases.
	 */
	public final void addClearListener(ClearListener listener)
	{
		clearListeners.add(listener);
	}

	/** Notfies the clear listeners added to this stage that the stage has been cleared. */
	private final void notifyClearListeners()
	{
		if (clearListeners.size() == 0)
			return;

		// The list is swapped before notifying. Listeners added during callbacks go to the next
		// round, and iterating while they add cannot fail.
		LinkedList<ClearListener> clearListeners2 = this.clearListeners;
		clearListeners = new LinkedList<ClearListener>();
		for (ClearListener listener : clearListeners2)
		{
			listener.stageClear();
		}
	}

	/**
	 * Allows you to add listeners to listen for the completion of this stage's
	 * internal action timeline. That is, if you want to wait for the last timer
	 * in this stage to finish--before doing something else, you'd add a listener
	 * here.
	 */
	public final void addTimelineListener(TimelineListener listener)
	{
		this.timelineListeners.add(listener);
	}

	private final void notifyTimelineListeners()
	{
		if (timelineListeners.size() == 0)
			return;
		
		// The same swap applies here, so each timeline listener fires exactly once.
		LinkedList<TimelineListener> timelineListeners2=this.timelineListeners;
		this.timelineListeners = new LinkedList<TimelineListener>();
		for (TimelineListener listener : timelineListeners2)
		{
			listener.timelineEnd();
		}
	}

	/**
	 * Checks to see if this stage's layout has been laoded into the correct positions.
	 */
	public abstract boolean isStageLoaded();

	/**
	 * This is the method that will be called when a mission is won.
	 */
	public abstract void onMissionWon();

	/**
	 * Increments the timer of this stage. [Timers can be added and removed as needed]
	 * This also checks for conditional actions that are attached to this stage.
	 */
	public void step(double delta)
	{
		checkConditionalActions();

		// A listener added while no actions are left fires on the next step.
		if (timeline.getActionsLeft() == 0)
			notifyTimelineListeners();

		timeline.runTimers(delta);

		// This runs after the timeline listeners in the same step, so a clear listener added by
		// waitForWaveEnd can fire immediately.
		if (isClear())
			notifyClearListeners();

		// Only check the stage conditions until the stage has been won.
		if (stageWon == false)
			checkStageConditions();
	}

	/**
	 * This checks all the conditional actions added to this class to see if they
	 * should be performed, then performed them as appropriate.
	 */
	public void checkConditionalActions()
	{
		// A copy is looped over, so an action may add another while it runs.
		Iterator<ConditionalAction> iter = new LinkedList<ConditionalAction>(checkedActions).iterator();
		while(iter.hasNext())
		{
			ConditionalAction act = iter.next();
			if (act.checkCondition())
			{
				act.performAction();
				// Removing it from the live list makes each conditional action run only once.
				checkedActions.remove(act);
			}
		}
	}

	/**
	 * Returns if this stage is currently "clear" of all dangerous obstacles. This
	 * method is helpful when made into a mission-progress bar, or just a win/loss
	 * evaluator.
	 */
	public boolean isClear()
	{
		// Objects marked for removal count as gone.
		if (containsAliveObjects(EnemyShip.class)==true)
			return false;
		if (containsAliveObjects(HyperspaceGate.class)==true)
			return false;
		
		return true;
	}

	/**
	 * Scans the game class container for objects of the given type that are not
	 * marked for removal.
	 */
	public boolean containsAliveObjects(Class type)
	{
		for (GameObject object : ma.getClassContainer(type).getList())
		{
			if (!object.isMarkedForRemoval())
				return true;
		}

		return false;
	}

	/**Used to signify some action has been performed when a certain condition is met during a stage.*/
	public static interface ConditionalAction extends Action
	{
		/**Returns true if this Action can be take place, false otherwise.*/
		public boolean checkCondition();
	}

	/**
	 * This interface can be used to make certain events occur when a particular portion
	 * of a stage is complete. That is, after a wave of enemies has been destroyed, and
	 * such events can occur as allowing special pick ups to appear--etc.
	 */
	public interface ClearListener
	{
		/**
		 * Performs some event when this listener notices that the most recent
		 * wave of enemies has been destroyed.
		 */
		public void stageClear();
	}

	/**
	 * This interface lets you do something when the internal action timer of
	 * a stage has run out.
	 */
	public interface TimelineListener
	{
		public void timelineEnd();
	}

	/**
	 * Marks this stage as won and calls onMissionWon once the stage is loaded
	 * and all of the dangerous objects have cleared out of its playing field.
	 */
	public void checkStageConditions()
	{
		// Checking load state first stops an empty field, before spawning, from counting as a win.
		if (isStageLoaded() == false)
			return;
		if (isClear() == false)
			return;
			
		// The flag is set before the callback, so onMissionWon runs once per init.
		stageWon = true;
		onMissionWon();
	}
}
