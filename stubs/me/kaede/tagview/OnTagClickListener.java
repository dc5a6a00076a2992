package me.kaede.tagview;

/**
 * Stand-in for the TagView library's OnTagClickListener: told which tag was clicked and its place in the view.
 */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
