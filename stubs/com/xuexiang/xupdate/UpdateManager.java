// Replacement for XUpdate: one update check: asks the HTTP service, parses the reply, prompts, downloads and hands the APK to the installer.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.util.HashMap;

public class UpdateManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String updateUrl;
    private final IUpdateParser parser;
    private final boolean backgroundUpdate;
    private final float promptWidthRatio;

    private UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        parser = builder.parser;
        backgroundUpdate = builder.supportBackgroundUpdate;
        promptWidthRatio = builder.promptWidthRatio;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private boolean supportBackgroundUpdate;
        private float promptWidthRatio = -1f;

        Builder(Context context) {
            this.context = context;
        }

        /** Handed to the HTTP service as it is (the service may prefix its base URL). */
        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** true: the download dialog can be sent away with Back while the download goes on. */
        public Builder supportBackgroundUpdate(boolean support) {
            this.supportBackgroundUpdate = support;
            return this;
        }

        /** Width of the prompt as a share of the screen width. */
        public Builder promptWidthRatio(float ratio) {
            this.promptWidthRatio = ratio;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }

    public void update() {
        final XUpdate xUpdate = XUpdate.get();
        if (xUpdate.httpService == null || parser == null) {
            xUpdate.onFailure(new UpdateError(UpdateError.CHECK_SETUP, "no IUpdateHttpService or IUpdateParser"));
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                main.post(() -> onCheckResult(result));
            }

            @Override
            public void onError(final Throwable throwable) {
                main.post(() -> xUpdate.onFailure(new UpdateError(UpdateError.CHECK_NET_REQUEST,
                        String.valueOf(throwable.getMessage()), throwable)));
            }
        };
        // The request always carries an empty parameter map, whereas XUpdate sends the params set
        // globally and on the check's builder.
        if (xUpdate.isGet) {
            xUpdate.httpService.asyncGet(updateUrl, new HashMap<>(), callback);
        } else {
            xUpdate.httpService.asyncPost(updateUrl, new HashMap<>(), callback);
        }
    }

    private void onCheckResult(String result) {
        UpdateEntity entity;
        try {
            entity = parser.parseJson(result);
        } catch (Exception e) {
            XUpdate.get().onFailure(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e.getMessage()), e));
            return;
        }
        if (entity == null) {
            XUpdate.get().onFailure(new UpdateError(UpdateError.CHECK_PARSE, "the reply has no update information"));
        } else if (!entity.isHasUpdate()) {
            XUpdate.get().onFailure(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "no new version"));
        } else if (XUpdate.get().autoMode) {
            download(entity);
        } else {
            prompt(entity);
        }
    }

    /**
     * A plain AlertDialog stands in for XUpdate's own update dialog, which also offers ignoring
     * the version; a forced update here has no Cancel button and cannot be dismissed with Back.
     */
    private void prompt(final UpdateEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(entity));
        if (!entity.isForce()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        if (promptWidthRatio > 0 && dialog.getWindow() != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * promptWidthRatio);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Progress is shown only in this dialog; XUpdate downloads through its own service and, when
     * background update is allowed, keeps showing progress in a notification.
     */
    @SuppressWarnings("deprecation")
    private void download(UpdateEntity entity) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setTitle(entity.getVersionName());
        progress.setCancelable(backgroundUpdate);
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String fileName = "update_" + entity.getVersionName() + ".apk";
        XUpdate.get().httpService.download(entity.getDownloadUrl(), dir.getAbsolutePath(), fileName,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        main.post(progress::show);
                    }

                    @Override
                    public void onProgress(final float value, long total) {
                        main.post(() -> progress.setProgress(Math.round(value * 100)));
                    }

                    @Override
                    public void onSuccess(final File file) {
                        main.post(() -> {
                            progress.dismiss();
                            install(file);
                        });
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        main.post(() -> {
                            progress.dismiss();
                            XUpdate.get().onFailure(new UpdateError(UpdateError.DOWNLOAD_FAILED,
                                    String.valueOf(throwable.getMessage()), throwable));
                        });
                    }
                });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            XUpdate.get().onFailure(new UpdateError(UpdateError.INSTALL_FAILED, String.valueOf(e.getMessage()), e));
        }
    }
}
