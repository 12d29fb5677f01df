/* Stand-in for Firebase Storage (not served here): the command behind getDownloadUrl(). It writes the
   object's bytes to a temporary file and completes the source with that file's file:// Uri, which
   image loaders open directly. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class GetDownloadUrlTask implements Runnable {
    private final StorageReference reference;
    private final TaskCompletionSource<Uri> source;

    GetDownloadUrlTask(StorageReference reference, TaskCompletionSource<Uri> source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    public void run() {
        byte[] bytes = reference.bytes();
        if (bytes == null) {
            source.setException(new FileNotFoundException("Object does not exist at location: " + reference.path));
            return;
        }
        String name = reference.path.substring(reference.path.lastIndexOf('/') + 1);
        try {
            File file = File.createTempFile("storage-", "-" + name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            source.setResult(Uri.fromFile(file));
        } catch (IOException e) {
            source.setException(e);
        }
    }
}
