// Stand-in for the analytics service's content view event.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    private String name;
    private String id;

    public ContentViewEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "content view: " + this.name + (this.id == null ? "" : " " + this.id);
    }

}
