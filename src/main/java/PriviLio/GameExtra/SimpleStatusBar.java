/*
 * Status bar whose fill fraction is set directly by callers; the value starts at 0 and is stored
 * without clamping.
 */
package PriviLio.GameExtra;

import PriviLio.Game;
import PriviLio.Java2D.ColorBlender;

public abstract class SimpleStatusBar extends AbstractStatusBar {
	private float percent=0;
	public SimpleStatusBar(Game game,float width,float height ,	ColorBlender colorBlender) {
		super(game, width, height, colorBlender);
	}
	public void setPercent(float f){
		percent=f;
	}
	public float getPercent(){
		return percent;
	}
	
}
