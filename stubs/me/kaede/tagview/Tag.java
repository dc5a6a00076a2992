package me.kaede.tagview;

import android.graphics.Color;

/**
 * Stand-in for the TagView library's Tag: the text of one tag and how it looks. radius and layoutBorderSize are in
 * dp, tagTextSize in sp; the border is drawn in the text colour.
 */
public class Tag {
    public String text;
    /** Left to the caller, to tell its tags apart. */
    public int id;
    public float radius = 4f;
    public float tagTextSize = 14f;
    public float layoutBorderSize = 0f;
    public int layoutColor = Color.LTGRAY;
    public int tagTextColor = Color.BLACK;

    public Tag(String text) {
        this.text = text;
    }
}
