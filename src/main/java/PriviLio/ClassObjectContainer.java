/*
 * An ObjectContainer that holds instances of one class. It removes only objects of that class,
 * names itself by the class, and equals another container of exactly the same Class object.
 */
package PriviLio;

public final class ClassObjectContainer extends ObjectContainer {	
	
	protected Class type;
	
	public ClassObjectContainer(Class type) {
		this.type = type;
	}
	
	public Class getType() {
		return type;
	}
	public boolean isOfType(GameObject obj) {
		return type.isInstance(obj);
	}
	public void removeGameObject(GameObject obj) {
		//Only remove when of the correct type.
		if(isOfType(obj)) {
			list.remove(obj);
		}
	}
	public String getName() {
		String baseName = type.getSimpleName();
		// Anonymous classes have an empty simple name, so the class's toString is used instead.
		if(baseName.equals("")) return type.toString();
		return baseName;
	}
	public boolean equals(Object b) {
		if( !(b instanceof ClassObjectContainer) || 
				getType() != ((ClassObjectContainer)b).getType()) {
			return false;
		}
		return true;
	}
}
