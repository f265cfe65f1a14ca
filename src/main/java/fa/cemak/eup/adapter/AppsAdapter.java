/*
 * Binds a list of Model entries to item_app rows, showing each entry's app name in one text view.
 */
package fa.cemak.eup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fa.cemak.eup.FaceMode.Model;
import fa.cemak.eup.R;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    Context context;
    /**
     * The given list is kept by reference, not copied, so changes to it show once the adapter is
     * notified.
     */
    ArrayList<Model> models;

    public AppsAdapter(Context context, ArrayList<Model> models) {
        this.context = context;
        this.models = models;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView appname;

        public ViewHolder(View itemView) {
            super(itemView);
            appname = (TextView) itemView.findViewById(R.id.appname);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows only the app name; other Model fields are not used here.
        holder.appname.setText(models.get(position).getAppName());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
