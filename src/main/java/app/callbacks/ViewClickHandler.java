/*
 * One click listener shared by two screens: kind 0 dismisses a TipsDialog, and any other kind
 * forwards the click to an SRPaasInviteActivity's back handler.
 */
package app.callbacks;

import android.view.View;

import app.dialog.TipsDialog;

import org.sr.srpaas.activity.SRPaasInviteActivity;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // target must have the type that its kind expects, or the cast fails with
        // ClassCastException when the click happens.
        switch (kind) {
            case 0:
                ((TipsDialog) target).dismiss();
                return;
            default:
                ((SRPaasInviteActivity) target).handleBackClick(view);
                return;
        }
    }
}
