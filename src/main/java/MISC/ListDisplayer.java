/*
 * Renders each list entry as a label showing its toString text, opaque with a blue-tinted
 * background when selected, and transparent with the active text colour otherwise.
 */
package MISC;

import PriviLio.Java2D.GameDrawer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListDisplayer extends JLabel implements ListCellRenderer {
	public final static Color SELECTED_BACK_COLOR =
			GameDrawer.createColorMix(Color.BLUE, MISCLauncher.BACK_COLOR,
					0.75);
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		// value must be non-null, since toString is called on it directly.
		setText(value.toString());
		setBackground(Color.PINK);
		// Only selected cells paint a background; unselected cells are non-opaque, so the list's
		// own background shows through.
		setOpaque(isSelected);
		setBackground(isSelected ? SELECTED_BACK_COLOR : null);
		setForeground(isSelected ? MISCLauncher.INACTIVE_TEXT_COLOR : MISCLauncher.ACTIVE_TEXT_COLOR);
		return this;
	}
	
}
