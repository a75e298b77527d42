// Stand-in for MultiType 3.5.0 (not on Maven Central): picks one of a class's binders for an item.
package me.drakeet.multitype;

public interface Linker<T> {
    int index(int position, T t);
}
