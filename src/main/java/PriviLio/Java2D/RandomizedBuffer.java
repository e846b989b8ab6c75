package PriviLio.Java2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Losowy buffer bazuje na losowych dostepach do indeksowanych obiektow.
 * Jezeli nie ma miejsca to nowy obiekt zastepuje losowo wybrany obiekt.
 */
public class RandomizedBuffer<T> implements Buffer<T> {

	private ArrayList<T> list;
	private final int size;
	private final Random ran;
	
	public <T>RandomizedBuffer(int size) {
		list = new ArrayList<>();
		this.size = size;
		list.ensureCapacity(size);
		ran = new Random();
	}
	
	public List<T> getList() {
		return list;
	}


	public T insert(T obj) {
		T oldObj = null;
		if (list.size() == size) {
			// When full, a random slot is overwritten and its old element is returned, so
			// insertion order is not kept. With size 0, nextInt(0) throws
			// IllegalArgumentException.
			int select = ran.nextInt(list.size());
			oldObj = list.set(select, obj);
		} else {
			list.add(obj);
		}
		return oldObj;
	}
	
	public Collection<T> clear() {
		// The caller receives the old list, and a new list with the same capacity replaces it.
		ArrayList<T> col = list;
		list = new ArrayList<T>();
		list.ensureCapacity(size);
		return col;
	}
}
