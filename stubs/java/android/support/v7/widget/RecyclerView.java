// Stand-in for the support library's recycler view: a platform GridView that shows the adapter's
// items in the layout manager's column count, reusing item views, and calls the scroll listeners
// whenever the items shown change, as the user scrolls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {

    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The distance scrolled is not tracked: dx and dy are 0.
                for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
                    listener.onScrolled(RecyclerView.this, 0, 0);
                }
            }
        });
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        layoutManager.recyclerView = this;
        setNumColumns(layoutManager.spanCount);
    }

    /** Null drops the adapter. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof Adapter) {
            ((Adapter) adapter).onAttachedToRecyclerView(this);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        this.scrollListeners.add(listener);
    }

    /** The adapter position of an item view. */
    public int getChildPosition(View child) {
        // A view outside the grid gives -1 here; the support library throws
        // IllegalArgumentException for a view that is not its child.
        return getPositionForView(child);
    }

    public abstract static class Adapter extends BaseAdapter {

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions here; the support library's adapter gives NO_ID, which is -1,
            // unless overridden.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // viewType is always 0 here, where the support library passes the adapter's
            // getItemViewType for the position.
            ViewHolder holder = convertView == null
                    ? onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
            holder.itemView.setTag(holder);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }

    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

    }

    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

    }

}
