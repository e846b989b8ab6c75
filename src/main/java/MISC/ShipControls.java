/*
 * Input a ship reads each step: four directions and fire, each either pressed or not.
 */
package MISC;

public interface ShipControls {
	
	public boolean isUpPressed();
	
	public boolean isDownPressed();
	
	public boolean isLeftPressed();
	
	public boolean isRightPressed();
	
	public boolean isFirePressed();
	
	
	
}
