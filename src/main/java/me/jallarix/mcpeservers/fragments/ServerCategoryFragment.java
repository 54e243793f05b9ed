/*
 * Loads the servers of one ServerCategory and shows them in a paged grid. onCreate reads the
 * category, and onCreateView binds the views and starts the first load. That load switches between
 * a progress bar, the list and an error card. When the first page is not empty, showServers builds
 * the adapter and a scroll listener that calls loadMoreServers as the end of the list nears.
 * Further pages are appended to the same list, and isLoading keeps it to one page request at a
 * time. The retry button on the error card starts the first load again.
 */
package me.jallarix.mcpeservers.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import me.jallarix.mcpeservers.R;
import me.jallarix.mcpeservers.ServerActivity;
import me.jallarix.mcpeservers.ServerListAdapter;
import me.jallarix.mcpeservers.api.ServersApi;
import me.jallarix.mcpeservers.exceptions.NoServersException;
import me.jallarix.mcpeservers.models.Server;
import me.jallarix.mcpeservers.category.ServerCategory;
import me.jallarix.util.NetworkUtils;

import rx.functions.Action1;

public class ServerCategoryFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private ServerListAdapter adapter;
    private List<Server> servers;
    private ProgressBar progressBar;
    private CardView errorCard;
    private TextView errorMessage;
    private ServerCategory category;
    /**
     * While this is set, the scroll listener does not ask for another page.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // The "search_type" argument must hold the name of a ServerCategory constant, because
        // valueOf throws IllegalArgumentException for any other name.
        category = ServerCategory.valueOf(getArguments().getString("search_type"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_category_fragment, container, false);

        recyclerView = (RecyclerView)
                view.findViewById(R.id.server_category_fragment_list_view_servers);
        progressBar = (ProgressBar)
                view.findViewById(R.id.server_category_fragment_progress_bar);
        errorCard = (CardView)
                view.findViewById(R.id.server_category_fragment_card_view_error);
        errorMessage = (TextView)
                errorCard.findViewById(R.id.server_category_fragment_text_view_error_message);

        errorCard.findViewById(R.id.server_category_fragment_button_error_retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadServers();
                    }
                });

        // The views are bound above before this call, because loadServers changes their visibility
        // straight away.
        loadServers();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (recyclerView != null) {
            // Detaches the adapter so the RecyclerView no longer holds it after the fragment is
            // destroyed.
            recyclerView.setAdapter(null);
        }
    }

    private void loadServers() {
        errorCard.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // A successful but empty result becomes a NoServersException, so the error card shows the
        // no-servers text instead of an empty grid.
        ServersApi.getServers(category).subscribe(new Action1<List<Server>>() {
            @Override
            public void call(List<Server> serverList) {
                servers = serverList;
                if (servers.size() == 0) {
                    showError(new NoServersException("no servers were found"));
                } else {
                    showServers(servers);
                    showList();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                showError(throwable);
            }
        });
    }

    private void loadMoreServers() {
        // isLoading is cleared when a non-empty page arrives or the request fails. An empty page
        // therefore leaves paging stopped for the life of this fragment, and after a failure the
        // next scroll asks again.
        isLoading = true;
        // servers.size() goes along with the request, for example 20 after a first page of 20
        // servers.
        ServersApi.getServers(category, servers.size()).subscribe(new Action1<List<Server>>() {
            @Override
            public void call(List<Server> loadedServers) {
                if (loadedServers.size() > 0) {
                    // servers is the same list object the adapter and the click listener in
                    // showServers hold. Appended entries therefore resolve at their positions when
                    // tapped.
                    servers.addAll(loadedServers);
                    adapter.setServers(servers);
                    adapter.notifyDataSetChanged();
                    isLoading = false;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                isLoading = false;
            }
        });
    }

    private void showServers(final List<Server> serverList) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the tapped card to its adapter position and opens ServerActivity with that
                // server's id as the "id" extra.
                Integer position = recyclerView.getChildPosition(view);
                String id = serverList.get(position).getId();
                Intent intent = new Intent(context, ServerActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        };

        // Tablets get two columns, with cards half as wide and half as tall. Phones get one
        // full-width column.
        int divideBy = getResources().getBoolean(R.bool.is_tablet) ? 2 : 1;
        adapter = new ServerListAdapter(context, serverList, listener, divideBy);
        final GridLayoutManager manager = new GridLayoutManager(context, divideBy);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // fetch the next page once the end of the list is close
                if (manager.getChildCount() > 0) {
                    Integer lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // Example: with 20 servers loaded, the next page is requested once item 15 or
                    // a later one is fully visible.
                    if (!isLoading && lastVisibleItem >= (servers.size() - 5)) {
                        loadMoreServers();
                    }
                }
            }
        });
    }

    private void showList() {
        progressBar.setVisibility(View.GONE);
        errorCard.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showError(Throwable throwable) {
        // Other failures are worded by connectivity: the offline text when NetworkUtils reports no
        // connection, and the unexpected-error text otherwise.
        if (throwable instanceof NoServersException) {
            errorMessage.setText(R.string.server_category_fragment_no_servers);
        } else {
            int descriptionResId = NetworkUtils.isConnected(context) ?
                    R.string.error_unexpected_description : R.string.error_offline_description;
            errorMessage.setText(descriptionResId);
        }

        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorCard.setVisibility(View.VISIBLE);
    }

}
