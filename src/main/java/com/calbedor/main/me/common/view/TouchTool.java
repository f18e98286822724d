package com.calbedor.main.me.common.view;

/**
 * Maps a drag distance to the stretched bottom of the list header image: it follows the finger at
 * half speed, from its start bottom to at most its end bottom.
 */
public class TouchTool {

    private final int startY, endY;

    public TouchTool(int startX, int startY, int endX, int endY) {
        this.startY = startY;
        this.endY = endY;
    }

    /**
     * With start 200 and end 500, a drag of 100 gives 250, a drag of 800 gives 500, and a negative
     * drag gives 200.
     */
    public int getScrollY(float dy) {
        return (int) Math.max(startY, Math.min(endY, startY + dy / 2));
    }
}
