// Stand-in for the design library's navigation view: shows the items of the menu resource its
// layout names (app:menu); tapping one tells the listener.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import me.jallarix.mcpeservers.R;

public class NavigationView extends LinearLayout {

    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(attributes.getResourceId(R.styleable.NavigationView_menu, 0), menu);
        attributes.recycle();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView view = new TextView(context);
            // Only the title is shown here, with no icon, check state or header, which the design
            // library's view does show.
            view.setText(item.getTitle());
            view.setTextSize(16);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(clicked -> {
                if (this.listener != null) {
                    // The listener's boolean is ignored here; in the design library, true marks
                    // the item as selected.
                    this.listener.onNavigationItemSelected(item);
                }
            });
            addView(view);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem menuItem);
    }

}
