/*
 * Handles a tap on an expandable row of AdDialogHost. It flips the row's details view between
 * shown and gone and keeps the host's shared expandedPosition in step: the tapped position when
 * the row opens, -1 when it closes. The host's listener is then told the new value, and the host
 * lays itself out again.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandToggleClickListener implements View.OnClickListener {
    public final AdDialogHost.ExpandableViewHolder holder;
    public final AdDialogHost owner;
    public final int position;

    public ExpandToggleClickListener(AdDialogHost.ExpandableViewHolder expandableViewHolder, AdDialogHost adDialogHost, int position) {
        this.holder = expandableViewHolder;
        this.owner = adDialogHost;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdDialogHost.ExpandableViewHolder expandableViewHolder = this.holder;
        AdDialogHost adDialogHost = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(expandableViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(adDialogHost, "this$0");
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; collapsing always stores -1, whichever
        // row was open.
        if (expandableViewHolder.details.getVisibility() == 0) {
            expandableViewHolder.details.setVisibility(8);
            adDialogHost.expandedPosition = -1;
        } else {
            expandableViewHolder.details.setVisibility(0);
            adDialogHost.expandedPosition = position;
        }
        // expandedPosition is updated before this call, so the listener gets the new value, e.g. 3
        // after opening row 3 or -1 after closing it.
        adDialogHost.listener.onItemSelected(adDialogHost.expandedPosition);
        adDialogHost.refreshLayout();
    }
}
