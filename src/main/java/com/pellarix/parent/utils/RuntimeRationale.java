/*
 * Implements AndPermission's rationale step as a dialog that lists the requested permissions by
 * readable name. The user's choice either resumes or cancels the pending request through the
 * executor.
 */
package com.pellarix.parent.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pellarix.parent.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Shown by AndPermission before it asks again: names the permissions, then continues the request
 * or cancels it.
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // transformText turns permission strings into display names, which are joined with commas
        // and passed as the message's format argument.
        String names = TextUtils.join(",", Permission.transformText(context, permissions));
        // Not cancellable, so back or an outside tap cannot close it. The request ends only
        // through one of the two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.core_rationale_title)
                .setMessage(context.getString(R.string.core_rationale_message, names))
                .setPositiveButton(R.string.core_rationale_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues the paused permission request.
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.core_rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request as denied.
                        executor.cancel();
                    }
                })
                .show();
    }
}
