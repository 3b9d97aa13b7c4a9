// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk;

import android.content.Context;
import android.net.Uri;

import com.dallanex.kastlesdk.logging.KSLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Exports the SDK log to a file in the cache folder; a failed export hands back a null Uri. */
public final class KSLoggingInteractor {
    private final DallanexManager manager;

    KSLoggingInteractor(DallanexManager manager) {
        this.manager = manager;
    }

    public void exportLogs(KSLogExportCallback callback) {
        Context context = manager.getAppContext();
        Uri uri = null;
        if (context != null) {
            File file = new File(context.getCacheDir(), "kastlesdk-log.txt");
            try (FileWriter writer = new FileWriter(file, false)) {
                for (String line : KSLogger.lines()) {
                    writer.write(line);
                    writer.write('\n');
                }
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                KSLogger.exception(this, "KSLoggingInteractor", e);
            }
        }
        final Uri result = uri;
        manager.post(() -> callback.onExport(new KSLogExportResult(result)));
    }
}
