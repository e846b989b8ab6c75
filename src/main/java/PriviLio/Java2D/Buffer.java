/*
 * A store of items: insert returns any item evicted, and clear returns the removed items.
 */
package PriviLio.Java2D;

import java.util.Collection;
import java.util.List;

public interface Buffer<T>
{
    List<T> getList();
    T insert(T item);
    Collection<T> clear();
}
