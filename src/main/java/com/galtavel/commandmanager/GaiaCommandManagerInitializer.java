package com.galtavel.commandmanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import gaia.command.CommandManager;

/**
 * A placeholder provider whose onCreate runs at app start to initialise CommandManager; every data
 * operation returns null or 0.
 */
public class GaiaCommandManagerInitializer extends ContentProvider {


    @NonNull
    @Override
    public Cursor query(@NonNull Uri uri, @NonNull String[] projection, @NonNull String selection, @NonNull String[] selectionArgs, @NonNull String sortOrder) {
        return null;
    }

    @NonNull
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @NonNull
    @Override
    public Uri insert(@NonNull Uri uri, @NonNull ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @NonNull String selection, @NonNull String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @NonNull ContentValues values, @NonNull String selection, @NonNull String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        CommandManager.init(getContext());
        return true;
    }
}
