// Stand-in sound device for machines without one: it lives in stubs/ (test class path only) and is
// not part of the game. Java Sound finds this provider through
// META-INF/services/javax.sound.sampled.spi.MixerProvider.
package stubs.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Offers the one stub mixer to AudioSystem.
 */
public class StubMixerProvider extends MixerProvider {
	/** One mixer for the whole JVM, so its Mixer.Info keeps one identity across provider instances. */
	private static final StubMixer MIXER = new StubMixer();

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { StubMixer.INFO };
	}

	/**
	 * Returns the stub mixer for its own info, and for null (the default mixer, as it is the only
	 * device).
	 */
	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info.equals(StubMixer.INFO)) {
			return MIXER;
		}
		throw new IllegalArgumentException("Not a stub mixer: " + info);
	}
}
