/*
 * Abstract ContentProvider base keeping a per-thread flag for transaction state.
 */
package com.ixlerel.dev986571.app1080523;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

}
