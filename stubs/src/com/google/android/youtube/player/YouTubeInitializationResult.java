/*
 * Stand-in for the YouTube Android Player API (a jar download, never on Maven Central): why the
 * player could not start. The SERVICE_* errors are recoverable by installing, updating or enabling
 * the YouTube app; their dialog offers the app's store page, started for the given request code.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public enum YouTubeInitializationResult {
    SERVICE_MISSING("Para ver este video instala la aplicación YouTube."),
    SERVICE_VERSION_UPDATE_REQUIRED("Para ver este video actualiza la aplicación YouTube."),
    SERVICE_DISABLED("Para ver este video activa la aplicación YouTube."),
    UNKNOWN_ERROR("No se pudo iniciar el reproductor de YouTube.");

    private final String message;

    YouTubeInitializationResult(String message) {
        this.message = message;
    }

    public boolean isUserRecoverableError() {
        return this != UNKNOWN_ERROR;
    }

    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        if (!isUserRecoverableError())
            return builder.setPositiveButton(android.R.string.ok, null).create();
        return builder.setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("Obtener YouTube", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.youtube")), requestCode);
                        } catch (ActivityNotFoundException e) {
                            // no store on the device
                        }
                    }
                }).create();
    }
}
