/*
 * Shows one row per VoterList, with the voter's name and EPIC number. It keeps the list reference
 * it was given rather than a copy. A tap on a row starts ListResultActivity with that row's
 * adapter position as the "position" extra, so the receiver must index the same list the adapter
 * shows. The tests use GetEPICDataByDetails.detailsList as that list.
 */
package com.teldevan.voterlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the voters of a search result; tapping a row opens that voter's entry.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    private Context context;
    private List<VoterList> voterLists;

    public ResultAdapter(Context context, List<VoterList> voterLists) {
        this.context = context;
        this.voterLists = voterLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches row views itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_result_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VoterList voterList = voterLists.get(position);
        holder.name.setText(voterList.getEpicName());
        holder.epicNo.setText(voterList.getEpicNo());
    }

    @Override
    public int getItemCount() {
        return voterLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, epicNo;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.row_name);
            epicNo = itemView.findViewById(R.id.row_epic_no);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is being
            // updated, and that value would be sent as the extra.
            context.startActivity(new Intent(context, ListResultActivity.class).putExtra("position", getAdapterPosition()));
        }
    }
}
