// Stand-in for the support library's drawer layout: its second child, the drawer, stays hidden
// until opened and then shows over the content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(View.GONE);
    }

    /** The drawer view. */
    public View drawer() {
        // The drawer is always the second child, whatever its layout_gravity; the support library
        // finds drawers by their gravity.
        return getChildAt(1);
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    public void closeDrawer(View drawer) {
        setOpen(drawer, false);
    }

    public void closeDrawers() {
        closeDrawer(drawer());
    }

    public void openDrawer(View drawer) {
        setOpen(drawer, true);
    }

    private void setOpen(View drawer, boolean open) {
        drawer.setVisibility(open ? View.VISIBLE : View.GONE);
        if (this.listener != null) {
            this.listener.onDrawerChanged();
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public interface DrawerListener {
        void onDrawerChanged();
    }

}
