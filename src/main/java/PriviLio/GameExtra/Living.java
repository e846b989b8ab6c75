package PriviLio.GameExtra;

import PriviLio.GameObject;

/**
 * a game object that has health
 */
public interface Living{	
		
	/**
	 * source is the object dealing the damage; implementers define the returned value
	 */
	public float takeDamage(GameObject source, float damage);
	
	public void setHealth(float h);
	public float getHealth();
	public float getMaxHealth();
	
}
