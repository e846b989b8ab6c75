package PriviLio;

/**
 * Something that is stepped: it counts its age, runs its own timeline and can be marked for
 * removal. Being added to the game (onAdd) clears the mark; entering it (onSpawn) restarts the age.
 */
public abstract class SimpleGameEntity {
	protected final ActionTimeline timeline = new ActionTimeline();

	protected static final RandomGenerator ranGen = new RandomGenerator();

	private double age = 0;

	private boolean markedForRemoval = false;

	private boolean inGame = false;

	public void step(double delta) {
		age += delta;
		timeline.runTimers(delta);
	}

	public void postStep(double delta) {}

	public double getAge() {
		return age;
	}

	public void markForRemoval() {
		markedForRemoval = true;
	}

	public boolean isMarkedForRemoval() {
		return markedForRemoval;
	}

	public boolean isInGame() {
		return inGame;
	}

	public void onAdd() {
		markedForRemoval = false;
	}

	public void onSpawn() {
		age = 0;
		inGame = true;
	}

	public void onCleanup() {
		inGame = false;
	}
}
