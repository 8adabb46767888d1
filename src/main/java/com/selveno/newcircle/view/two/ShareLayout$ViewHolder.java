package com.selveno.newcircle.view.two;

import androidx.recyclerview.widget.RecyclerView;

public class ShareLayout$ViewHolder extends RecyclerView.ViewHolder{
    /**
     * Protected no-arg constructor that passes no item view to the base holder.
     */
    protected ShareLayout$ViewHolder() {
        super(null);
    }
}
