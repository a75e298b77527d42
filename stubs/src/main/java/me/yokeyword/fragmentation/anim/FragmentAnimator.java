// Stand-in for Fragmentation's FragmentAnimator (not served): the enter/exit animations of a screen's fragments.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    public int enter;
    public int exit;
}
