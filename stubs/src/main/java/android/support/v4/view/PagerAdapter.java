// Stand-in for the support library's PagerAdapter (android.support.v4.view; support-core-ui is served
// only as an AAR): says how many pages a ViewPager has.
package android.support.v4.view;

/**
 * In this stub only getCount is abstract; the real PagerAdapter also makes isViewFromObject
 * abstract.
 */
public abstract class PagerAdapter
{
    public abstract int getCount();
}
