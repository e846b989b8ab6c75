package MISC;

import java.util.Map;
import java.util.TreeMap;

/**
 * The {@code InterpolationFunction} class defines a function that can base
 * (an/some) output value(s) on an input value and a set of discretely-defined
 * mappings from other values to input values, by interpolating between discrete
 * mappings. Note, abstract methods <em>may</em> be implemented in a case with
 * only real-valued output
 * 
 * @param <T>
 *            The output type
 */
public abstract class InterpolationFunction<T> {
	/**
	 * TreeMap keeps keys ascending, so findValue meets them in sorted order.
	 */
	private final TreeMap<Double, T>	sMap						=
			new TreeMap<Double, T>();
	
	/**
	 * Adds a discrete mapping from the given s-value to the given output value.
	 * If a mapping is already defined with {@code s} being the same value, then
	 * the additon has the effective result of overwriting the old value.
	 * 
	 * @param s
	 *            The s-domain value
	 * @param value
	 *            The discrete output value
	 */
	public void addPoint(final double s, final T value) {
		sMap.put(new Double(s), value);
	}
	
	/**
	 * Computes and returns an output value that is derived by finding the
	 * discrete mappings that surround the given {@code s} value and
	 * interpolating between their corresponding output values.
	 * 
	 * @param s
	 *            The realized domain value
	 */
	public T findValue(final double s) {
		
		Map.Entry<Double, T> below = null;
		Map.Entry<Double, T> above = null;
		
		// Linear scan that stops at the first key strictly greater than s. A key equal to s
		// becomes the lower point.
		for (Map.Entry<Double, T> ent : sMap.entrySet()) {
			// If the current entry is greater than the given s value, it counts
			// as the first point "above". If the current entry is NOT greater
			// than the given value, it is by default below it (hence the term
			// "else")
			if (ent.getKey() > s) {
				above = ent;
				break;
				
			} else {
				below = ent;
			}
		}
		
		T value;
		// Outside the defined range the nearest end value is returned unchanged. An empty map
		// yields null.
		if (below == null) {
			if (above == null) {
				// Above is also null. There are no entries
				value = null;
			} else {
				value = above.getValue();
			}
		} else /* below != null */{
			if (above == null) {
				// We can't extrapolate forward, so return the last value
				value = below.getValue();
			} else /* all entries are non-null */{
				final double s2 = above.getKey(), s1 = below.getKey();
				// p lies in [0, 1). For keys 2 and 6 and s = 3, p = 0.25. When s equals a key, p
				// is 0 and that key is the lower point.
				final double p = (s - s1) / (s2 - s1);
				value =
						interpolValue(p, below.getValue(), above.getValue());
			}
		}
		return value;
	}
	
	/**
	 * Interpolates between two values.
	 * 
	 * @param s
	 *            The relative position between the s-values corresponding to
	 *            {@code low} and {@code high}, from 0 to 1
	 * @param low
	 *            The output value for a discrete mapping that has an s-value
	 *            that is below {@code s}. It is garanteed to be below the
	 *            s-value corresponding to {@code high}
	 * @param high
	 *            The output value for a discrete mapping that has an s-value
	 *            that is above {@code s}. It is garanteed to be above the
	 *            s-value corresponding to {@code low}
	 */
	protected abstract T interpolValue(double s, T low, T high);
}
