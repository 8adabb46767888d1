package com.selveno.newcircle.view.two;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ShareLayout$ViewHolder extends RecyclerView.ViewHolder{
    /**
     * Protected constructor that hands the item view to the base holder, which rejects a null one.
     */
    protected ShareLayout$ViewHolder(View itemView) {
        super(itemView);
    }
}
