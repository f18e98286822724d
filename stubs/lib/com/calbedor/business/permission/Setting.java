// Stand-in for the maker's runtime-permission library (business.permission): the settings page; the user comes back at once.
package com.calbedor.business.permission;

public class Setting {
    public interface Action {
        void onAction();
    }

    private Action comeback;

    public Setting onComeback(Action action) {
        comeback = action;
        return this;
    }

    public void start() {
        if (comeback != null) comeback.onAction();
    }
}
