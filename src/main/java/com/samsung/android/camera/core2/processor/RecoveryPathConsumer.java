/*
 * Consumer that applies each accepted Path to RecoveryProcessManager together with a bound Context
 * and a shared list. Kind 0 collects recovery paths and any other kind collects pending paths.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.Consumer;

    public final class RecoveryPathConsumer implements Consumer {
        public final int kind;
        public final Context context;
        /**
         * The same list is passed on every call, so an instance used across a stream of paths
         * accumulates into one caller-owned list.
         */
        public final ArrayList list;

        @Override
        public final void accept(Object obj) {
            switch(this.kind) {
                case 0:
                    RecoveryProcessManager.collectRecoveryPath(this.context, this.list, (Path) obj);
                    return;
                default:
                    RecoveryProcessManager.collectPendingPath(this.context, this.list, (Path) obj);
                    return;
            }
        }

        /**
         * The argument order is context, list, kind.
         */
        public RecoveryPathConsumer(Context context, ArrayList arrayList, int i) {
            this.kind = i;
            this.context = context;
            this.list = arrayList;
        }
    }
