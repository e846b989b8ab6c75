package PriviLio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.LinkedList;

public abstract class AbstractGame implements Game, FocusListener, Runnable {
	/**
	 * Multipliers applied to the measured frame time when deltaTime is computed. In test mode F11
	 * steps through them in order and wraps; index 0 is 1.0, so normal speed is the default.
	 */
	private static final double[] debugSpeeds = new double[]{1.0, 0.5, 0.1, 0.5, 1.0, 1.5, 2.0, 1.5};

	// Components
	protected final Component owner;
	protected final Game.Renderable render;

	// Controllers
	protected MouseController mController;
	protected KeyboardController kController;
	/**
	 * Created in init(), so getControlHandler() returns null until init() has run.
	 */
	private ControlHandler controlHandler;

	// Threads
	protected Thread loaderThread = new Thread("Loader") {
		// Runs on the loader thread in a fixed order. afterLoad() sets the loaded flag, so anyone
		// in waitForLoading() wakes only after load() has returned.
		public void run() {
			// Before loading.
			beforeLoad();

			// Load the game.
			load();

			// After loading.
			afterLoad();
		}
	};

	/**
	 * Created once by start(). destroy() joins it, so start() must have run before destroy().
	 */
	private Thread	runnerThread;

	// RandomGenerator
	protected RandomGenerator ranGen = new RandomGenerator();

	// Game variables
	protected float	deltaTime;
	protected double	gameSpeed = 1.0;
	protected GameState	state;

	// Auxiliary lists
	protected LinkedList<GameObject>	tempCollidesList = new LinkedList<GameObject>();

	// Timers
	protected ActionTimeline	timeline = new ActionTimeline();
	
	// Calculating the frame rate (using Time)
	private TimeTag	lastFrameTime;
	/**
	 * Step times are added in nanoseconds and cast to int, so one recorded value can hold at most
	 * about 2.147 seconds.
	 */
	protected final TimerModule timerStats = new TimerModule(100);
	/**
	 * The frame budget is 1000/60 = 16 ms with integer division. The slow-frame warning threshold
	 * is 2*1000/60, about 33.3 ms.
	 */
	protected static int MAX_FPS = 60;
	/**
	 * Fires first after 1.0 s. The loop then resets it to 1.5 s, so bufferedStepTime changes at
	 * most once per period.
	 */
	private ActionTimer drawUpdater = new ActionTimer(1.0, true);
	/**
	 * The average step time in timerStats units (nanoseconds), sampled when drawUpdater expires.
	 */
	protected float bufferedStepTime = 0.0f;

	// Other variables
	private final Dimension dim;
	/**
	 * Index into debugSpeeds. It only changes when test is true.
	 */
	private int usedDebugSpeed = 0;
	/**
	 * The no-argument getMouseX()/getMouseY() use this directly and throw NullPointerException
	 * while it is null.
	 */
	protected View bounds = null;
	
	// Active Components
	protected boolean 	gameRunning;
	protected boolean 	loaded = false;
	protected boolean	hasFocus = false;
	protected boolean	wantsFocus = true;
	protected boolean	haltsOnNoFocus = true;
	/**
	 * Cleared together with redrawRequested after each draw in the loop.
	 */
	protected boolean	automaticRedraw = true;
	protected boolean	redrawRequested = false;
	/**
	 * Passed to every new GameState. Set it before init() so that the initial state gets it too.
	 */
	protected boolean	addOwnContainer = false;
	
	// Debug stuff.
	protected boolean	performanceDebug = false;
	protected boolean	waitDebug = false;
	protected boolean	lockDebug = false;
	/**
	 * Static, so it turns on step timing output for every game instance at once.
	 */
	protected static boolean	stepDebug = false;
	protected final boolean test;

	// Preferences
	protected int		preferedPriority = Thread.NORM_PRIORITY;

	// Synchronize
	protected final Object loadLock = new Object();
	/**
	 * Guards hasFocus. focusGained() and destroy() notify on it to release a loop blocked in
	 * waitForFocus().
	 */
	protected final Object focusLock = new Object();
	/**
	 * Held for the whole of step(). Other threads take it through getStepLock() so they can change
	 * game state between steps, never during one.
	 */
	protected final Object stepLock = new Object();

	// Static time tag variables.
	protected static long lastNano = System.nanoTime();
	protected static boolean usingSimpleTimer = false;
	/**
	 * Static, so the "Timer failed!" message is printed only once per JVM.
	 */
	protected static boolean timerFailed = false;

	/***********************************************************************************************
	 * Returns true if the owner currently has focus.
	 */
	public boolean hasFocus() {
		return hasFocus;
	}

	/***********************************************************************************************
	 * Get whether the game is redrawn after every step.
	 */
	protected boolean getAutomaticRedraw() {
		return automaticRedraw;
	}

	/***********************************************************************************************
	 * Set whether the game is redrawn after every step.
	 */
	protected void setAutomaticRedraw(boolean automaticRedraw) {
		this.automaticRedraw = automaticRedraw;
	}

	/***********************************************************************************************
	 * Request a redraw after the next step.
	 */
	public void requestRedraw() {
		redrawRequested = true;
	}

	/***********************************************************************************************
	 * Replace the current GameState by a new one. If removeOld is true, all current objects are
	 * marked for removal and the old state is updated once more before it is replaced.
	 */
	public void createNewState(boolean removeOld) {
		if (removeOld) {
			for (GameObject gObject : getObjects()) {
				// Objects that are already marked are skipped, so no object is marked twice.
				if (!gObject.isMarkedForRemoval()) {
					gObject.markForRemoval();
				}
			}
			// This extra update runs while everything is marked, so the old state handles the
			// removals before it is dropped.
			state.updateState(this);
		}
		// The state is swapped without taking stepLock. Callers outside the game loop should hold
		// getStepLock().
		state = new GameState(addOwnContainer);
	}

	/***********************************************************************************************
	 * Get the container holding the objects of the given class.
	 */
	public ObjectContainer getClassContainer(Class c) {
		return state.getClassContainer(c);
	}

    /***********************************************************************************************
     * Get deltaTime.
	 */
	public float getDeltaTime() {
		return deltaTime;
	}

	/***********************************************************************************************
	 * Get the game speed.
	 */
	public double getGameSpeed() {
		return gameSpeed;
	}

	/***********************************************************************************************
     * Set game speed (default is 1.0).
	 */
	public void setGameSpeed(double speed) {
		this.gameSpeed = speed;
	}

	/***********************************************************************************************
	 * Add a GameObject to the game. The object is placed relative to the GameObject p
	 * according to the given DepthComparator.
	 */
	public final void addObject(GameObject o, GameObject p, DepthComparator comp) {
		if (o == null)
			throw new RuntimeException("Error: Cannot add null GameObject to the game!");

		state.addObject(o, p, comp);
	}

	/***********************************************************************************************
	 * Add a new GameObject using the AddBeforeDepthComparator.
	 */
	public void addObject(GameObject o) {
		addObject(o, o, DepthComparator.AddBeforeDepthComparator);
	}

	/***********************************************************************************************
	 * Get the list of current GameObjects living in this game. The returned object is not
	 * a copy of the internal list, so changing this list may result in undefined behavior.
	 */
	public LinkedList<GameObject> getObjects() {
		return state.getObjects();
	}

	/***********************************************************************************************
	 * Prints some general memory debugging info (Free Memory | Total Memory | Max Memory)	
	 */
	private void printMemoryDebug() {
		// Byte counts are divided by 1e6, so "MB" here means 10^6 bytes. For example, 268435456
		// bytes prints "268.44 MB".
		DecimalFormat nFormat = new DecimalFormat("0.00");
		System.out.println("------------------------------------------");
		System.out.println("Free Memory: "+
				nFormat.format(Runtime.getRuntime().freeMemory()/1e6f)+" MB");
		System.out.println("Total Memory: "+
				nFormat.format(Runtime.getRuntime().totalMemory()/1e6f)+" MB");
		System.out.println("Max Memory: "+
				nFormat.format(Runtime.getRuntime().maxMemory()/1e6f)+" MB");
	}
	
	/***********************************************************************************************
	 *	Prints some general debugging information.
	 */
	public void printDebugInfo() {
		//Print memory information.
		printMemoryDebug();
		//Push general information.
		getControlHandler().printStatus();		
		//Print debug info in the state.
		state.printDebugInfo();
		//Print step timer info.
		float minT = timerStats.getMinTime()/1000.0f;
		// The division by 1000 turns nanoseconds into microseconds.
		float maxT = timerStats.getMaxTime()/1000.0f;
		float aveT = timerStats.getAverageTime()/1000.0f;
		// ExpAvg is the midpoint of min and max, not a sample average. For example, min 2.0 and
		// max 6.0 print ExpAvg 4.0.
		System.out.println("|StepTime| Min: "+minT+
				" Avg: "+aveT+" ExpAvg: "+(minT+maxT)/2.0f+
				" Max: "+maxT);		
		System.out.println("------------------------------------------");		
	}

		
	/***********************************************************************************************
	 * The first of the methods called during the loading process of the game, run by the
	 * loader thread. Registers the game as a focus listener of the owner.
	 */
	protected void beforeLoad() {
		// Registered before load() so that focus changes during loading are already tracked.
		owner.addFocusListener(this);		
	}
	
	/***********************************************************************************************
	 * Method to be written over. The method is the second of the methods called during the
	 * loading process of the game. The method is run by a separate thread in order not to disrupt
	 * the game loop. A variety of loading related methods, such as waitForLoading() will make
	 * this process easier but is completely optional.
	 */
	public abstract void load();
	
	/***********************************************************************************************
	 * The last of the methods called during the loading process of the game. Registers the
	 * keyboard controller, marks the game as loaded and requests focus if desired.
	 */
	protected void afterLoad() {
		// Added only after load(), so the keyboard controller sees no key events while loading is
		// in progress.
		owner.addKeyListener(kController);
		//Set loaded flag to true and notify change.
		synchronized (loadLock) {
			loaded = true;
			// Wakes every thread in waitForLoading(): the game loop and, possibly, destroy().
			loadLock.notifyAll();
			System.out.println("Loaded!");
		}
		//Request focus if desired.
		if (wantsFocus) {
			// Focus is requested only once loading is done. The resulting focusGained() releases a
			// loop waiting in waitForFocus().
			owner.requestFocus();
		}
	}	
	
	/***********************************************************************************************
	 * Constructor. Sets the renderer, the owner, the controllers and the dimension of the game.
	 */
	public AbstractGame(Game.Renderable render, Component owner,
			MouseController mController, Dimension dim, boolean test) {
		this.owner = owner;
		this.dim = dim;
		this.render = render;
		this.test = test;

		// Must not be null: updateControllerStatus() calls it on every step.
		this.mController = mController;
		this.kController = new KeyboardController();
	}
	
	/***********************************************************************************************
	 * Initialize the values required for the game to work and start loading the game.
	 */
	public void init() {	
		// The state must exist before the loader thread starts, because load() may already add
		// objects.
		controlHandler = new ControlHandler();
		//Create the initial GameState.
		state = new GameState(addOwnContainer);
		
		System.out.println("Commence loading!");	
		//Game is running.
		gameRunning = true;		
		//Start loading.
		loaderThread.start();
	}

	/***********************************************************************************************
	 * Returns the regular dimension of the game.
	 */
	public Dimension dimension() {
		return dim;
	}
	
	/***********************************************************************************************
	 * Get the control handler which stores currently used keys and other similar controller
	 * related methods.
	 */
	public ControlHandler getControlHandler() {
		return controlHandler;
	}

	/***********************************************************************************************
	 * Put your game starting code in here.
	 */
	public abstract void startGame();

	/***********************************************************************************************
	 * Start the game by starting the runner thread.
	 */
	public void start() {
		System.out.println("Start!");
		// A second call does not start a second loop.
		if(runnerThread == null) {
			runnerThread = new Thread(this);
			runnerThread.setName("MainLoopThread");
			runnerThread.start();
		}
	}

	/***********************************************************************************************
	 * Get the bounds in the 'game' view. Note, this could be null.
	 */
	public View getBounds() {
		return bounds;
	}

	/***********************************************************************************************
	 * Get the mouse X in the game view. Requires the bounds to be set.
	 */
	public double getMouseX() {
		return getMouseX(getBounds());
	}

	/***********************************************************************************************
	 * Get the mouse Y in the game view. Requires the bounds to be set.
	 */
	public double getMouseY() {
		return getMouseY(getBounds());
	}

	/***********************************************************************************************
	 * Get the mouse X in a given view.
	 */
	public double getMouseX(View bounds) {
		double percent = getMouseController().getMouseX();
		// The controller value is scaled as a fraction of the view. For example, xmin 10, width
		// 200 and fraction 0.25 give 60.
		return bounds.xmin+bounds.getWidth()*percent;
	}

	/***********************************************************************************************
	 * Get the mouse Y in a given view.
	 */
	public double getMouseY(View bounds) {
		double percent = getMouseController().getMouseY();
		return bounds.ymin+bounds.getHeight()*percent;
	}

	/***********************************************************************************************
	 * A sleep method that simply makes the current thread sleep and ignores interruptions.
	 */
	public void sleep(int time) {
		try {
			// Thread.sleep clears the interrupt status when it throws, so an interrupt here is
			// lost to the caller.
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

	/***********************************************************************************************
	 * From focusListener. Sets the hasFocus lock and resumes the game if it was suspended.
	 */
	public void focusGained(FocusEvent e) {
		synchronized (focusLock) {
			hasFocus = true;						
			focusLock.notifyAll();
		}
	}

	/***********************************************************************************************
	 * From FocusListener. Sets the hasFocus lock to false.
	 */
	public void focusLost(FocusEvent e) {
		synchronized (focusLock) {
			// No notify is needed: only gaining focus or a stopped game releases a waiter.
			hasFocus = false;
		}
	}
	
	/***********************************************************************************************
	 * Wait until focus has been gained or the game has stopped running. Must be called while
	 * holding the focusLock.
	 */
	private void waitForFocus() {
		// The caller holds focusLock, and wait() releases it so focusGained() can run. The
		// condition is rechecked after every wakeup, and the method also returns once gameRunning
		// is false.
		while (true) {
			try {
				focusLock.wait();				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(hasFocus || !gameRunning) { 
				System.out.println("Registered new focus, moving on...");
				return;
			}
			System.out.println(Thread.currentThread().getName()+" still registers no focus!");
		}
	}
	
	/***********************************************************************************************
	 * Wait for the loading to finish. Protected against interruptions.
	 */
	public void waitForLoading() {
		//Wait on the loadLock until the loading has completed.
		synchronized (loadLock) {
			// Returns at once if loading is already done. The loop also absorbs wakeups that
			// happen before loaded is set.
			while (!loaded) {
				try {
					loadLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/***********************************************************************************************
	 * Prints a debug line including minutes, seconds and milliseconds.
	 */
	public static void printDebugLn(String str) {
		// Uses the default time zone. The output looks like "[07:05:042] text".
		Calendar c = Calendar.getInstance();		
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		int mil = c.get(Calendar.MILLISECOND);
		String minS = new DecimalFormat("00").format(min);
		String secS = new DecimalFormat("00").format(sec);
		String milS = new DecimalFormat("000").format(mil);
		System.out.println("["+minS+":"+secS+":"+milS+"] "+str);
	}

	/***********************************************************************************************
	 * Runs a typical game loop.
	 */
	public void run() {
		//Lower priority to prevent us from taking over a large portion of the cpu time.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		Thread.currentThread().yield();
		
		//On start we want to paint at least once.
		draw();
		//Wait for the loading to finish.
		waitForLoading();
	
		// The second draw shows the loaded game before startGame() runs.
		draw();		
		//Resume 'normal' priority.
		Thread.currentThread().setPriority(preferedPriority);
		
		//Loading is done.
		//Enter the game loop.
		lastFrameTime = new TimeTag();
		// There is no previous frame yet, so the first step uses a fixed 0.01 s.
		deltaTime = 1.0f/100;
		startGame();

		while (gameRunning) {
			//Check if we may continue.
			synchronized (focusLock) {
				// The loop blocks here while unfocused. It draws before and after waiting so the
				// paused and resumed screens are shown.
				if(!hasFocus && haltsOnNoFocus) {
					draw();
					waitForFocus();
					draw();
					//Retag the frame time as to not register focus time.					
					lastFrameTime = new TimeTag();
				}
			}

			//Step the drawUpdater and refresh the buffered step time when it expires.
			drawUpdater.step(deltaTime);
			// Stepped by the real frame time, not the game-speed-scaled time.
			if(drawUpdater.isExpired()) {
				bufferedStepTime = timerStats.getAverageTime();
				drawUpdater.resetTime(1.5);
			}
			
			//Limit the deltaTime to maxDelta (in order to prevent mishaps).
			if (deltaTime > maxDelta) {
				// With maxDelta 0.25, a 1 s hitch becomes a single 0.25 s step, so game time falls
				// behind real time rather than jumping.
				System.out.println("deltaTime: "+deltaTime+" forcing deltaTime = "+maxDelta);
				deltaTime = maxDelta;
			}
			
			// Lock on step method
			TimeTag tag;
			// Only the step is locked. Drawing, sounds and sleeping run outside the lock, so other
			// threads can get it then.
			synchronized (stepLock) {
				//Load the key status and update.
				tag = new TimeTag();
				//Multiply deltaTime by game speed (is 1.0 by default)
				float dTime = (float) (deltaTime*getGameSpeed());
				step(deltaTime); // set to dTime to get game speed
			}
			if (lockDebug) {
				System.out.println("run:Unlocked!");
			}
			// Compute elapsed step time.
			long stepTime = new TimeTag().nanosSince(tag);
			
			// Save the stepTime.
			timerStats.addTime((int) stepTime);		
			// Record the beginning of the draw
			TimeTag drawStart = new TimeTag();
			// Draw the graphics if needed
			if (automaticRedraw || redrawRequested) {
				draw();
				redrawRequested = false;
			}
			// Play any sounds that requested to be played.
			playSounds();
			// Yield to other threads.
			Thread.yield();
			// Compute the elapsed draw time.
			long drawTime = new TimeTag().nanosSince(drawStart);
			// Convert time to milliseconds.
			int timeInMillis = (int)(stepTime/1e6);
			// Both values are truncated to whole milliseconds.
			int drawInMillis = (int)(drawTime/1e6);
			// Check if it is too horrible.
			if (timeInMillis+drawInMillis >
					2.0f*(1000.0f/MAX_FPS) && performanceDebug) {
				System.out.println("Warning: Step and draw took to long: "+
						(timeInMillis+drawInMillis));
				System.out.println("stepTime: "+timeInMillis+" drawTime: "+drawInMillis);
				// drawInMillis may be 0. Float division then gives Infinity or NaN instead of
				// throwing.
				System.out.println("Ratio (stepTime/drawTime): "+timeInMillis/(float)drawInMillis);
			}
			
			//Now calculate the deltaTime for the next iteration.
			long tempTime = new TimeTag().nanosSince(lastFrameTime);
			// Truncated to whole milliseconds before converting to seconds. The measurement
			// includes the previous iteration's sleep.
			tempTime = tempTime/1000000;
			// For example, 16 ms at debug speed 0.5 gives 0.016*0.5 = 0.008 s.
			deltaTime = (float) (tempTime/1000.0*debugSpeeds[usedDebugSpeed]);
			
			if(Float.isNaN(deltaTime)) {
				System.out.println("Argh, deltaTime is NaN!");
			}
			
			// Written as !(>= 0) so that NaN is also replaced by 0.
			if( !(deltaTime >= 0) ) {
				System.out.println("Warning: Negative deltaTime ("+deltaTime+"). Setting deltaTime to 0");
				deltaTime = 0;
			}
			
			//Reset lastFrameTime.
			lastFrameTime = new TimeTag();
			
			//Now calculate how long we must sleep until our next frame.
			tempTime = Math.max(1000/MAX_FPS-(timeInMillis+drawInMillis), 0);
			// tempTime now holds what the step and draw left of the frame budget, not counting
			// the last sleep. For example, a 10 ms step and draw leave 16-10 = 6 ms to sleep.
			TimeTag sTime = new TimeTag();

			// Sleeps of 1 ms or less are skipped.
			if(tempTime > 1) {
				//Sleep until our next frame. If an exception occurs, print it's stack trace.
				try {
					Thread.sleep(tempTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			long realTime = new TimeTag().nanosSince(sTime);
			realTime = realTime/1000000;
			// Warns only when the real sleep exceeded both double the request and the request plus
			// 1 ms. This check runs only with waitDebug on.
			if(realTime > tempTime*2  && 
					realTime > tempTime+1 &&
					waitDebug) {
				System.out.println("Warning: Sleep took more than 200% of the specified time.");
				System.out.println("Sleeptime: "+realTime+" toWait: "+tempTime);
				System.out.println("Ratio (sleepTime/toWait): "+realTime/(float)tempTime);
			}
		}
	}

	// Returns the sound manager of the game, or null if there is none.
	public abstract SoundManager getSoundManager();
	
	/***********************************************************************************************
	 *  Play all the sounds. This means play which sounds are marked. 
	 *  Should only be run from the game loop, or when not running.
	 */
	public void playSounds() {
		if( getSoundManager() == null )
			return;
		getSoundManager().playAll();
	}
	
	/***********************************************************************************************
	 * Update the states of the controllers.
	 */
	protected void updateControllerStatus() {
		if (lockDebug) {
			System.out.println("run:Update state!");
		}
		kController.updateState();
		mController.updateState();
		if (lockDebug) {
			System.out.println("run:State Updated!");
		}
		if (test && kController.isKeyPressed(KeyEvent.VK_F11))  {
			// Each F11 press advances exactly one entry, because the press is consumed.
			usedDebugSpeed = (usedDebugSpeed+1) % debugSpeeds.length;
			System.out.println("Switching debug speed to: "+debugSpeeds[usedDebugSpeed]);
			kController.consumeKeyPress(KeyEvent.VK_F11);
		}
		if (kController.isKeyPressed(KeyEvent.VK_F12)) {
			printDebugInfo();
			// Consume the key press (so it only happens once with each key press)
			kController.consumeKeyPress(KeyEvent.VK_F12);
		}
	}
	
	/***********************************************************************************************
	 * The KeyboardController used for the game. See KeyboardController.
	 */
	public KeyboardController getKeyboardController() {
		return kController;
	}

	/***********************************************************************************************
	 * Get the MouseController hooked up to this game (if it exists). See MouseController.
	 */
	public MouseController getMouseController() {
		return mController;
	}
	
	/***********************************************************************************************
	 * Perform a cleanup when a GameObject is destroyed. Does nothing by default.
	 */
	public void cleanup(GameObject obj) {
		//To be written over!
	}
	
	/***********************************************************************************************
	 * Perform a step. A step consists of an update to the key status and an update of all the
	 * GameObject.step methods.
	 * @param delta is the timestep being performed.
	 */
	protected void step(double delta) {
		//Time the controller update.
		TimeTag tt1 = new TimeTag();
		
		// Update the keyboard and the mouse.
		updateControllerStatus();
		
		if (stepDebug)
			System.out.println("Key status update time: " + new TimeTag().nanosSince(tt1));
		
		//Now update the state, checking for new objects, removing dead objects and
		//adding or removing objects from hashtables when required.
		tt1 = new TimeTag();
		
		state.updateState(this);
		
		if (stepDebug)
			System.out.println("Object update time: " + new TimeTag().nanosSince(tt1));
		
		//Now loop through all objects and perform their step. Note, objects will only
		//be removed at the end of the loop.
		tt1 = new TimeTag();
		
		for(GameObject gObject : state.getObjects())
			gObject.step(delta);
		
		if(stepDebug)
			System.out.println("Checking Timers!");
		
		//Perform step on the timeline.
		timeline.runTimers(delta);
		
		if(stepDebug)
			System.out.println("checked Timers!");
		
		if (stepDebug)
			System.out.println("Step time: " + new TimeTag().nanosSince(tt1));
		
		//End by performing a postStep.
		tt1 = new TimeTag();
		// Runs after every object and the timeline have stepped, so postStep sees the whole
		// frame's results.
		postStep(delta);
		if (stepDebug)
			System.out.println("Poststep time: " + new TimeTag().nanosSince(tt1));
	}
	
	/***********************************************************************************************
	 * Perform a postStep on all GameObjects.
	 * @param delta is the timestep being performed.
	 */
	public void postStep(double delta) {
		for(GameObject gObject : state.getObjects()) {
			gObject.postStep(delta);
		}
	}

	/***********************************************************************************************
	 * Set gameRunning to false so it halts.  
	 */
	public void stop() {
		// The loop exits after its current iteration. A loop waiting for focus is not woken here;
		// destroy() or a focus gain does that.
		gameRunning = false;
		System.out.println("Stopping!");
	}

	/***********************************************************************************************
	 * Destroy the game and set all the runner components manually to null.
	 * <B>BE SURE TO CALL super.destroy()</B> at the end of your destroy method.
	 */
	public void destroy() {
		System.out.println("Destroy!");
		// Listeners are removed first, so no new key or focus events arrive during teardown.
		owner.removeKeyListener(kController);
		owner.removeFocusListener(this);

		// Wake up the game loop if it is waiting for focus.
		synchronized(focusLock) {
			// waitForFocus() returns on this only if gameRunning is already false, so stop() must
			// precede destroy().
			focusLock.notifyAll();
		}
		
		// Wait until loading has finished.
		waitForLoading();
		// afterLoad adds the key listener, so one added while this waited is removed as well.
		owner.removeKeyListener(kController);

		//Remove mostly the Thread references.
		loaderThread = null;
		System.out.println("LoaderThread destroyed!");
		try {
			// Blocks until the loop has left run(), which requires gameRunning to be false.
			runnerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("RunnerThread destroyed!");
		runnerThread = null;

		// Lists
		tempCollidesList = null;
		
		//Set others to null.
		mController = null;
		kController = null;
		runnerThread = null;
		// Any later call that goes through the state throws NullPointerException.
		state = null;
		System.out.println("Destruction accomplished!");	
	}
	
	/**
	 * Upper bound, in seconds, on the deltaTime passed to a single step.
	 */
	protected float maxDelta = 1.0f/4;
	
	private boolean drawing = false;

	/***********************************************************************************************
	 *	Render the game.
	 */
	private void draw() {
		//Render.
		render.render();
	}
		

	/***********************************************************************************************
	 * A small TimeTag class that can store values relating to the computer's time in
	 * a millis value and a nanosecond value.
	 */
	public class TimeTag {
		public final long millis;
		/**
		 * millis is kept as the fallback when a nanosecond difference comes out negative.
		 */
		public final long nanos;

		/***********************************************************************************************
		 * Construct a new TimeTag corresponding to the present time.
		 */
		public TimeTag() {
			//Save the time.
			millis = System.currentTimeMillis();
			nanos = System.nanoTime();
		}
		/***********************************************************************************************
		 * Get the number of nanoseconds since a timetag. If nanoTime fails then the function will
		 * fall back to using milliseconds and issue a warning.
		 */
		public long nanosSince(TimeTag since) {
			long nanoDif = nanos-since.nanos;
			if(nanoDif >= 0)
				return nanoDif;
			if(!timerFailed) {
				timerFailed = true;
				System.out.println("Timer failed!");
			}
			long difMillis = millis-since.millis;
			// Falls back to the millisecond difference. For example, 5 ms becomes 5,000,000 ns.
			return difMillis*1000000L;
		}
	}
		
	/*********************************************************************************************
	 * Get a new time tag. Subclasses allow the possibility of returning a more complex time tag.
	 */
	public TimeTag getTimeTag() {
		return new TimeTag();
	}
	
	/*********************************************************************************************
	 * Get the stepLock in order to synchronize for updates from other threads.
	 */
	public Object getStepLock() {
		return stepLock;
	}
}
