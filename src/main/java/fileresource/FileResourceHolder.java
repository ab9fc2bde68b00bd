package fileresource;

import java.io.File;

import resource.ResourceHolder;

/**
 * A resource that is a file.
 */
public final class FileResourceHolder implements ResourceHolder {
    public final File file;

    public FileResourceHolder(File file) {
        // The file is stored as given, with no check that it exists.
        this.file = file;
    }
}
