/*
 * Binds team member Model entries to item_team rows, showing each member's name and contact.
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

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {
    Context context;
    ArrayList<Model> models;

    public TeamAdapter(Context context, ArrayList<Model> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * The holder keeps the two text views, so rebinding a reused row only changes their text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView teamname;
        TextView teamdetail;

        public ViewHolder(View itemView) {
            super(itemView);
            teamname = (TextView) itemView.findViewById(R.id.teamname);
            teamdetail = (TextView) itemView.findViewById(R.id.teamdetail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The detail line shows the contact field, which MainScreenTest expects to be the member's
        // mobile number.
        holder.teamname.setText(models.get(position).getName());
        holder.teamdetail.setText(models.get(position).getContact());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows. The list belongs to the caller and is held by reference.
        return models.size();
    }
}
