/*
 * Schedules one-shot actions. Each addTimer pairs a new SimpleTimer with an Action. runTimers
 * steps every timer by dt and removes the expired ones, then runs their actions in insertion
 * order.
 */
package PriviLio;

import java.util.Iterator;
import java.util.LinkedList;

public class ActionTimeline {
	
	private final LinkedList<Event> eventList = new LinkedList<Event>();

	private class Event {
		public final SimpleTimer TIMER;
		public final Action ACTION;

		public Event(SimpleTimer timer, Action action) {
			TIMER = timer;
			ACTION = action;
		}
	}

	
	public void addTimer(double time, Action a) {
		if(a == null)
			throw new NullPointerException();
		SimpleTimer timer = new SimpleTimer(time);
		eventList.add(new Event(timer,a));
	}
	
	public int getActionsLeft() {
		return eventList.size();
	}
	
	/**
	 * Actions run only after the iteration ends, so an action can call addTimer without a
	 * ConcurrentModificationException. A timer added that way is first stepped on the next call.
	 */
	public void runTimers(double dt) {
		LinkedList<Action> actionList = null;
		Iterator<Event> iterator = eventList.iterator();
		while(iterator.hasNext()) {
			Event e = iterator.next();
			SimpleTimer timer = e.TIMER;
			timer.step(dt);
			if(timer.isExpired()) {
				//Remove timer.
				iterator.remove();
				//Initialize list.
				if(actionList == null) {
					// The list is created only when something expires.
					actionList = new LinkedList<Action>();
				}
				//Add action to list.
				actionList.add(e.ACTION);
			}
		}
		//Skip out early.
		if(actionList == null) {
			return;
		}
		//Perform all actions.
		for(Action a : actionList) {
			a.performAction();
		}
	}
}
