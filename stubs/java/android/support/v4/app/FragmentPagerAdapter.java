// Stand-in for the support library's pager adapter of fragments.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {

    final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Creates the page's fragment in the container. */
    public void show(android.view.ViewGroup container, int position) {
        this.manager.add(container, getItem(position));
    }

}
