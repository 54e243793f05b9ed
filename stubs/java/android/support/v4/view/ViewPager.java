// Stand-in for the support library's view pager: shows one page's fragment at a time; each page's
// fragment is made when first shown and kept.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;
    private FrameLayout[] pages;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first page. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        this.pages = new FrameLayout[adapter.getCount()];
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return this.adapter;
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    public void setCurrentItem(int item) {
        // An index outside the pages throws ArrayIndexOutOfBoundsException here, where the support
        // library clamps it to the first or last page.
        if (this.pages[item] == null) {
            this.pages[item] = new FrameLayout(getContext());
            addView(this.pages[item], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.adapter.show(this.pages[item], item);
        }
        for (int i = 0; i < this.pages.length; i++) {
            if (this.pages[i] != null) {
                this.pages[i].setVisibility(i == item ? View.VISIBLE : View.GONE);
            }
        }
        this.currentItem = item;
    }

}
