package org.dalrazo.monthlyCrates.utils;

/**
 * A pair, such as a placeholder and the text that replaces it.
 */
public class ObjectSet {

    private final Object a, b;

    public ObjectSet(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    public Object getA() {
        return this.a;
    }

    public Object getB() {
        return this.b;
    }
}
