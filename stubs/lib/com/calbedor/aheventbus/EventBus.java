// Stand-in for the maker's event bus (aheventbus): posts events; this module registers no subscribers, so none receive them.
package com.calbedor.aheventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() { return DEFAULT; }

    public void post(Object event) { }
}
