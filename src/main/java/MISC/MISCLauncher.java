/*
 * Shows a settings window before the game starts and hands the chosen settings to
 * MISCApplication2. The constructor lists the system's audio mixers and keeps those that can play
 * the launcher's PCM format. It sorts them into the mixers array and builds the combo box from
 * that same array, so a combo-box index is also a mixers index. The resolution list matches
 * resString and resDim by position in the same way. When Play is pressed, PlayAction reads every
 * control, constructs the application with either a window size or the fullscreen variant, and
 * disposes of the launcher.
 */
package MISC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class MISCLauncher extends JFrame {

	public static final Color DARK_BACK_COLOR = new Color(0x20, 0x20, 0x20);
	public static final Color BACK_COLOR = new Color(0x40, 0x40, 0x40);
	public static final Color ACTIVE_TEXT_COLOR = new Color(0x60, 0x60, 0xff);
	public static final Color INACTIVE_TEXT_COLOR = new Color(0x80, 0x80, 0xff);
	Color testColor = ListDisplayer.SELECTED_BACK_COLOR; 

	/**
	 * Kept parallel with resDim: the list shows these labels, and PlayAction uses the selected row
	 * to index resDim. The last entry must stay the fullscreen one, because PlayAction handles the
	 * final index separately instead of using its null size.
	 */
	private static String[] resString = { "512x512", "768x768", "Fullscreen" };
	private static Dimension[] resDim = { new Dimension(512, 512),
			new Dimension(768, 768), null };
	private final JList resList;
	private final JComboBox mixList;
	private final JCheckBox soundCheckBox;
	private final JCheckBox musicCheckBox;
	private final JCheckBox cachingCheckBox;
	private final JCheckBox swearingCheckBox;
	private final boolean test;
	/**
	 * Sorted mixer choices, in exactly the order the combo box shows them, because mixList is
	 * built from this array. It is never empty, since the No Sound item is always added.
	 */
	private final MixerItem[] mixers;
	public static final String iconImgPath = "/Graphics/Ships/Enforcer08.png";





	public MISCLauncher(boolean testMode) {
		super();

		test = testMode;

		// Mixers that can supply a line of the format below go into sortableList; the rest are
		// only counted for the log line.
		List<MixerItem> sortableList = new LinkedList<MixerItem>();
		List<MixerItem> filteredList = new LinkedList<MixerItem>();
		// Orders by getPriorityValue, lowest first. Math.signum of the float difference gives -1,
		// 0 or 1, so a gap such as -0.25 - 0 becomes -1 instead of being cut to 0 by the int cast
		// and treated as equal.
		Comparator<MixerItem> comp = new Comparator<MixerItem>() {

			@Override
			public int compare(MixerItem o1, MixerItem o2) {

				return (int) Math.signum(o1.getPriorityValue()
						- o2.getPriorityValue());

			}

		};
		// The null-info item is the No Sound choice; it is added before enumeration and never
		// needs filtering, since isLineSupported returns true for it.
		sortableList.add(new MixerItem(null));
		// 16-bit signed stereo at 44.1 kHz, little-endian: frame size 4 bytes is 2 channels times
		// 2 bytes, and frame rate equals sample rate.
		AudioFormat format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 44100F, 16,
				2, 4, 44100F, false);
		Line.Info info = new DataLine.Info(SourceDataLine.class, format);

		for (Mixer.Info mixInfo : AudioSystem.getMixerInfo()) {

			MixerItem m = new MixerItem(mixInfo);

			if (m.isLineSupported(info)) {
				sortableList.add(m);
			} else
				filteredList.add(m);

		}
		System.out.println("Filtered Mixers: " + filteredList.size());

		// Collections.sort is stable, so mixers with equal priority keep the order AudioSystem
		// reported them in. Example: with "Primary Sound Driver", "Java Sound Audio Engine" and
		// one other mixer, the result is Primary (-1), Java Sound Audio Engine (-0.5), No Sound
		// (-0.25), then the other (0).
		Collections.sort(sortableList, comp);

		mixers = sortableList.toArray(new MixerItem[] {});

		setTitle("BN - Launcher");
		setLayout(new BorderLayout(0, 0));

		/* CONTENT PANEL SETUP */
		JPanel content = new JPanel();
		content.setBackground(BACK_COLOR);
		content.setLayout(new BorderLayout());

		/* GRID BAG LAYOUT SETUP */
		JPanel gridbagPanel = new JPanel();
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		gridbagPanel.setLayout(gbLayout);
		gridbagPanel.setOpaque(false);

		/* RESOLUTION BOX SETUP */
		JPanel innerPane = new BorderPanel();
		JPanel resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.Y_AXIS));
		resPanel.setOpaque(false);
		resPanel.add(new StyledLabel("Resolution:"));
		resList = new JList(resString);
		ListDisplayer listDisplayer = new ListDisplayer();
		// Starts on 512x512; SINGLE_SELECTION keeps at most one row selected for PlayAction's
		// scan.
		resList.setSelectedIndex(0);
		resList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resList.setCellRenderer(listDisplayer);
		resList.setOpaque(false);
		resPanel.add(resList);
		innerPane.add(resPanel);

		/* OPTIONS PANEL SETUP */
		JPanel optionsBorderPanel = new BorderPanel();

		/* CHECK BOXES SETUP */
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		optionsPanel.setOpaque(false);
		JLabel optionsLabel = new StyledLabel("Options:");
		soundCheckBox = new StyledCheckBox("Sound SFX", true);
		optionsPanel.add(soundCheckBox);
		musicCheckBox = new StyledCheckBox("Music", true);
		optionsPanel.add(musicCheckBox);
		cachingCheckBox = new StyledCheckBox("GFX Caching", false);
		swearingCheckBox = new StyledCheckBox("Adv. Swearing", false);
		optionsPanel.add(cachingCheckBox);
		optionsPanel.add(swearingCheckBox);
		optionsBorderPanel.add(optionsPanel);

		/* AUDIO MIXER SETUP */
		JPanel audioWrapper = new JPanel();
		audioWrapper.setOpaque(false);
		JPanel audioPanel = new BorderPanel();
		JPanel audioInnerPanel = new JPanel();
		audioInnerPanel.setLayout(new BoxLayout(audioInnerPanel,
				BoxLayout.Y_AXIS));
		audioInnerPanel.setOpaque(false);
		audioInnerPanel.add(new StyledLabel("Audio Mixer:"));
		mixList = new StyledComboBox(mixers);
		// Index 0 is whichever item sorted first: one of the two named drivers if present,
		// otherwise No Sound, which sorts ahead of every other mixer.
		mixList.setSelectedIndex(0);
		audioInnerPanel.add(mixList);
		Dimension size = mixList.getPreferredSize();
		// Fixes the width at 160 pixels and keeps the preferred height, so long mixer names don't
		// change the width the box asks for.
		mixList.setPreferredSize(new Dimension(160, size.height));
		audioPanel.add(audioInnerPanel);
		audioWrapper.add(audioPanel);

		/* ADDING ITEMS TO GRIDBAG PANEL */
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		addToGridbag(audioWrapper, gridbagPanel, gbLayout, constraints);
		constraints.gridwidth = 1;
		addToGridbag(innerPane, gridbagPanel, gbLayout, constraints);
		addToGridbag(optionsBorderPanel, gridbagPanel, gbLayout, constraints);

		/* TITLE BANNER SETUP */
		JPanel bannerPanel = new JPanel();
		bannerPanel.setOpaque(false);
		bannerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		ImageIcon icon = new ImageIcon(MISCLauncher.class
				.getResource("/Graphics/BeyondNegotiationBanner03.png"));
		JLabel picLabel = new JLabel();
		picLabel.setIcon(icon);
		bannerPanel.add(picLabel);

		/* BOTTOM BUTTONS SETUP */
		JPanel buttonspanel = new JPanel();
		buttonspanel.setOpaque(false);
		JButton playButton = new JButton("Play!");
		playButton.addActionListener(new PlayAction());
		buttonspanel.add(playButton);
		JButton exitButton = new JButton("Exit");
		exitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.exit(1337);

			}

		});
		buttonspanel.add(exitButton);

		/* BUILDING CONTENT PANEL */
		content.add(buttonspanel, BorderLayout.SOUTH);
		content.add(gridbagPanel, BorderLayout.CENTER);
		content.add(bannerPanel, BorderLayout.NORTH);

		/* BUILDING MAIN FRAME */
		this.add(content, BorderLayout.CENTER);
		this.setIconImage((new ImageIcon(getClass().getResource(iconImgPath)))
				.getImage());
		/* MISC. SETTINGS */
		this.setResizable(false);
		this.validate();
		// pack sizes the frame from its children's preferred sizes; setLocationRelativeTo(null)
		// then uses that size to centre it on screen.
		this.pack();
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setVisible(true);
		this.setLocationRelativeTo(null);

	}






	/*****************************************************************
	 * PRIVATE SUPPORT CLASSES
	 */
	private static class BorderPanel extends JPanel {

		/**
		 * Opaque dark box with a raised etched border, used as the frame around each settings
		 * group.
		 */
		public BorderPanel() {
			super();
			this.setBorder(new EtchedBorder(EtchedBorder.RAISED));
			this.setBackground(DARK_BACK_COLOR);
			this.setOpaque(true);
		}
	}

	/*****************************************************************
	 * PRIVATE SUPPORT CLASSES
	 * 
	 * @param name
	 *            The text of the check box
	 * @param checked
	 *            The initial state of the check box
	 */
	private static class StyledCheckBox extends JCheckBox {

		public StyledCheckBox(String name, boolean checked) {
			super(name, checked);
			this.setOpaque(false);
			this.setForeground(ACTIVE_TEXT_COLOR);

		}

	}

	/*****************************************************************
	 * PRIVATE SUPPORT CLASSES
	 */
	private static class StyledComboBox extends JComboBox {

		public StyledComboBox(Object[] items) {
			super(items);

		}

	}

	/*****************************************************************
	 * PRIVATE SUPPORT CLASSES
	 */
	private static class StyledLabel extends JLabel {

		public StyledLabel(String s) {
			super(s);
			// Alignment 0.5 centres the label horizontally in the vertical BoxLayout panels it is
			// added to.
			this.setAlignmentX(.5f);
			this.setOpaque(false);
			this.setForeground(ACTIVE_TEXT_COLOR);

		}

	}

	/*****************************************************************
	 * PRIVATE SUPPORT METHOD
	 * 
	 * @param innerPane
	 *            The component to add
	 * @param p
	 *            The container to add the component to
	 * @param g
	 *            The gridbag layout used on p
	 * @param cons
	 *            The gridbag constraints used on p
	 */
	public static void addToGridbag(Component innerPane, Container p,
			GridBagLayout g, GridBagConstraints cons) {
		// The component is wrapped in a transparent FlowLayout panel and the constraints go on the
		// wrapper, so inside its grid cell the component keeps its preferred size.
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.add(innerPane);
		g.setConstraints(panel, cons);
		p.add(panel);

	}

	/*****************************************************************
	 * ACTION LISTENER CLASSES AND SUBROUTINES FOR INNER LISTENERS
	 */
	private class PlayAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The mixers index matches the combo box because both come from one array; choosing No
			// Sound yields a null Mixer, which is passed on as is.
			Mixer mix = mixers[mixList.getSelectedIndex()].getMixer();
			int res = 0;
			// Finds the single selected row. With SINGLE_SELECTION at most one index matches; with
			// none selected the first resolution is used.
			for (int i = 0; i < resDim.length; i++) {
				if (resList.isSelectedIndex(i)) {
					res = i;
					break;
				}
			}
			boolean cache = cachingCheckBox.isSelected();
			boolean sound = soundCheckBox.isSelected();
			boolean music = musicCheckBox.isSelected();
			boolean swear = swearingCheckBox.isSelected();
			// Any row but the last passes its Dimension; the last row (Fullscreen, null size) uses
			// the other constructor. Example: row 1 passes 768x768, while row 2 takes the else
			// branch.
			if (res != resDim.length - 1) {
				new MISCApplication2(resDim[res], cache, mix, sound, music, swear,
						test);
			} else {

				new MISCApplication2(1.0f, cache, mix, sound,
						music, swear, test);
			}
			// The launcher frame is released only after the application object has been
			// constructed.
			MISCLauncher.this.dispose();

		}

	}

	/**
	 * Wraps a Mixer.Info for display and sorting. A null info represents No Sound, and each method
	 * checks for it before touching AudioSystem.
	 */
	private static final class MixerItem {

		private final Mixer.Info mInfo;

		public MixerItem(Mixer.Info m) {
			mInfo = m;
		}

		public Mixer getMixer() {
			if (mInfo == null)
				return null;
			else
				return AudioSystem.getMixer(mInfo);
		}

		public boolean isLineSupported(Line.Info info) {
			if (mInfo == null)
				return true;
			else
				return getMixer().isLineSupported(info);
		}

		@Override
		public String toString() {
			if (mInfo == null)
				return "No Sound";
			else
				return mInfo.getName();

		}

		/**
		 * Lower values sort first. The two names must match exactly, including case; any other
		 * mixer gets 0 and so sorts after No Sound.
		 */
		private float getPriorityValue() {
			if (mInfo == null)
				return -.25f;
			if (mInfo.getName().equals("Primary Sound Driver"))
				return -1;
			if (mInfo.getName().equals("Java Sound Audio Engine"))
				return -.5f;
			return -0f;

		}
	}

	public static void main(String[] args) {
		boolean testMode = false;

		// Any argument equal to "test" turns on test mode; other arguments are ignored.
		for (String k : args) {
			if ("test".equals(k)) {
				System.out.println("Running in test-mode!");
				testMode = true;
				break;
			}
		}

		System.out.println("Beyond Negotiation - By Devname (www.studio.example)");
		// Copied into a final local so the anonymous Runnable can capture it.
		final boolean finTestMode = testMode;
		
		// The frame is built on the Swing event dispatch thread, where Swing components are meant
		// to be created.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				new MISCLauncher(finTestMode);

			}

		});

	}





}
