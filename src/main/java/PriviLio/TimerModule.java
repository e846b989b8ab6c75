/*
 * Keeps the latest capacity timing samples in a ring buffer and reports their maximum, mean and
 * minimum.
 */
package PriviLio;

public class TimerModule {

	private final long[] times;
	private final int maxIndex;
	private int curIndex;
	public TimerModule(int capacity) {
		curIndex = 0;
		times = new long[capacity];
		maxIndex = capacity - 1;
	}
	public void addTime(int time) {
		times[curIndex] = time;
		curIndex++;
		// Wraps the write index, so with capacity 3 the fourth sample overwrites slot 0.
		curIndex%=times.length;
	}
	public float getMaxTime() {
		float max = 0; 
		for(int i = 0; i < times.length; i++) 
			if(times[i] > max) max = times[i];
		return max;
	}
	public float getAverageTime() {
		float avg = 0;
		for(int i = 0; i < times.length; i++)
			avg += times[i];
		// Divides by the full capacity, so slots not yet written count as zero.
		return avg / times.length;
	}
	public float getMinTime() {
		float min = Float.POSITIVE_INFINITY;
		for(int i = 0; i < times.length; i++)
			if(times[i] < min) min = times[i];
		return min;
	}
}
