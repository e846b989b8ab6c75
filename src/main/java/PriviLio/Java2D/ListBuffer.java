package PriviLio.Java2D;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Buffer bazuje na kolejce - po zapelnieniu usuwany jest najstarszy obiekt.
 * @param <T> klasa elementu bufora
 */
public class ListBuffer<T> implements Buffer<T> {

	private LinkedList<T> list;
	private final int size;
	
	public <T>ListBuffer(int size) {
		list = new LinkedList<>();
		this.size = size;
	}
	
	public List<T> getList() {
		return list;
	}


	public T insert(T obj) {
		T oldObj = null;
		// When full, the oldest element (the head) is removed and returned. Otherwise null is
		// returned. With size 0 the remove() fails with NoSuchElementException.
		if (list.size() == size) {
			System.out.println("Buffer " + this + " is full (" + size + " elements), start removing!");
			oldObj = list.remove();
		}
		list.add(obj);
		return oldObj;
	}
	
	public Collection<T> clear() {
		// The old list goes to the caller, and this buffer starts over with a new empty list.
		Collection<T> col = list;
		list = new LinkedList<T>();
		return col;
	}
}
