// Stand-in for the analytics service's content view event.
package com.b.a.a;

public class k {

    private String name;
    private String id;

    /** The content's name. */
    public k b(String name) {
        this.name = name;
        return this;
    }

    /** The content's id. */
    public k a(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "content view: " + this.name + (this.id == null ? "" : " " + this.id);
    }

}
