/*
 * Shows a list of servers as screenshot cards in a RecyclerView, with each card sized from the
 * screen width. The constructor computes one card width and height, which every ViewHolder applies
 * to its image and which Glide uses as the load size. onCreateViewHolder inflates a card and
 * attaches the shared click listener. onBindViewHolder fills in the title and screenshot for that
 * position. setServers swaps the backing list and redraws every row.
 */
package me.jallarix.mcpeservers;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.jallarix.mcpeservers.models.Server;

public class ServerListAdapter extends RecyclerView.Adapter {

    private boolean showTitles = true;
    private Context context;
    private List<Server> servers;
    private View.OnClickListener clickListener;
    private Integer cardWidth;
    private Integer cardHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindServer((ServerViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * The context must be an Activity, because the window size and the layout inflater are read
     * from it. dividedBy shrinks both card dimensions by the same factor.
     */
    public ServerListAdapter(Context context, List<Server> servers,
                             View.OnClickListener clickListener, float dividedBy) {
        this.context = context;
        this.servers = servers;
        this.clickListener = clickListener;

        // screen width minus 20dp of margin, with a 0.56 height to width ratio
        cardWidth = (int) Math.floor((((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth()) - (20 * context.getResources().getDisplayMetrics()
                .density));
        // Example: a 1080 px wide screen at density 3 gives a card 1080 - 60 = 1020 px wide and
        // floor(1020 * 0.56) = 571 px high. With dividedBy 2 this becomes 510 by 285.
        cardHeight = (int) Math.floor(cardWidth * 0.56);

        cardWidth = (int) (cardWidth / dividedBy);
        cardHeight = (int) (cardHeight / dividedBy);
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public void bindServer(ServerViewHolder holder, int position) {
        Server server = servers.get(position);
        // An exception while binding one row is printed and swallowed, so the list keeps going and
        // the recycled holder keeps whatever it showed before.
        try {
            if (showTitles) {
                holder.setTitle(server.getName());
            }
            holder.loadScreenshot(server.getScreenshot());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ServerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.server, parent, false);
        view.setOnClickListener(clickListener);
        return new ServerViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so it can read the adapter's card size, click listener and
     * showTitles.
     */
    public class ServerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView screenshotView;

        public ServerViewHolder(View view) {
            super(view);
            view.setOnClickListener(clickListener);
            titleView = (TextView)
                    view.findViewById(R.id.server_text_view_title);
            screenshotView = (ImageView)
                    view.findViewById(R.id.server_image_view_screenshot);
            // Fixes the image to the card size computed in the constructor, so every row has the
            // same height before its screenshot arrives.
            screenshotView.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardHeight));

            if (showTitles) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void loadScreenshot(String screenshotUrl) {
            // A null URL and the literal text "null" both load the bundled no-screenshot image.
            // override asks Glide for the image at card size.
            Glide.with(context)
                    .load(screenshotUrl == null || screenshotUrl.equalsIgnoreCase("null") ? R.drawable.no_screenshot : screenshotUrl)
                    .placeholder(R.drawable.no_screenshot)
                    .override(cardWidth, cardHeight)
                    .into(screenshotView);
        }

    }

}
