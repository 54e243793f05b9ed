// Stand-in for the support library's grid layout manager: the column count of a RecyclerView and
// what it shows.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class GridLayoutManager {

    final int spanCount;
    RecyclerView recyclerView;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    /** The item views shown. */
    public int getChildCount() {
        return this.recyclerView == null ? 0 : this.recyclerView.getChildCount();
    }

    /** The adapter position of the last item shown whole, or -1 when none is. */
    public int findLastCompletelyVisibleItemPosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = this.recyclerView.getChildAt(i);
            if (child.getTop() >= 0 && child.getBottom() <= this.recyclerView.getHeight()) {
                return this.recyclerView.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

}
