/*
 * Plain data holder for a named rule with a prefix string, body and total lengths, and a kind.
 */
package com.ixvoro.android.nearby.base.model;

public class Q9Rule {
    public String id;
    public String name;
    public String preString;
    public int bodyLength;
    public int totalLength;
    public String kind;

    /**
     * Leaves every field at its Java default: null strings and zero lengths.
     */
    public Q9Rule() {
    }

    public Q9Rule(String id, String name, String preString, int bodyLength, int totalLength, String kind) {
        this.id = id;
        this.name = name;
        this.preString = preString;
        this.bodyLength = bodyLength;
        this.totalLength = totalLength;
        this.kind = kind;
    }
}
