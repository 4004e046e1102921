/*
 * Stand-in for jp.wasabeef:recyclerview-animators 2.x, which the registry does not serve (its 4.x
 * is for androidx). Items change with RecyclerView's default animation instead of fading in from
 * the right.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInRightAnimator extends DefaultItemAnimator {
}
