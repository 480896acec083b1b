/*
 * Stand-in for Realm's RealmConfiguration (io.realm): the real library needs Android-only native
 * code. A configuration names the file under the context's files dir that keeps the objects.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {
        private final File file;

        public Builder(Context context) {
            // There is no name() or schemaVersion() here, so the file is always default.realm.
            file = new File(context.getFilesDir(), "default.realm");
        }

        /**
         * The stand-in keeps no schema, so there is never a migration to skip.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(file);
        }
    }
}
