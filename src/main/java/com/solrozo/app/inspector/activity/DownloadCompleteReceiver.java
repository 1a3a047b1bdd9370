/*
 * Listens for download completion broadcasts and launches the system package installer for the
 * fragment's downloaded file. It does so only when that file's package name and signing
 * certificates match the running app. Any other broadcast, a fragment with no file set, or a
 * mismatch does nothing.
 */
package com.solrozo.app.inspector.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    final PersonFragment fragment;
    public DownloadCompleteReceiver(PersonFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context,Intent intent) {
        // The action check keeps other broadcasts out, and the null check on apkFile stops before
        // any package parsing when the fragment has no file set.
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && this.fragment.apkFile != null
                && matchesAppSignature(context, this.fragment.apkFile)) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(this.fragment.apkFile),"application/vnd.android.package-archive");
            install.addCategory(Intent.CATEGORY_DEFAULT);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(install);
        }

    }

    /**
     * Compares the signatures as sets. Each side's signatures become strings, and both string
     * arrays are sorted, so order does not matter but length and content must agree. For example,
     * archive {B, A} and installed {A, B} both sort to {A, B} and match, while {A} against {A, B}
     * fails.
     */
    private static boolean matchesAppSignature(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns false when the archive cannot be parsed, has no signatures, or names a
            // different package than the running app. A NameNotFoundException from the
            // installed-app lookup also yields false.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] a = archive.signatures.clone();
            Signature[] b = installed.signatures.clone();
            String[] sa = new String[a.length];
            String[] sb = new String[b.length];
            for (int i = 0; i < a.length; i++) {
                sa[i] = a[i].toCharsString();
            }
            for (int i = 0; i < b.length; i++) {
                sb[i] = b[i].toCharsString();
            }
            Arrays.sort(sa);
            Arrays.sort(sb);
            return Arrays.equals(sa, sb);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
