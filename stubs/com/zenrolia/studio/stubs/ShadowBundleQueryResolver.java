/*
 * Stand-in for the way ContentResolver queries a provider. The platform turns every
 * query(uri, projection, selection, args, sort) into the Bundle form of ContentProvider.query,
 * which DocumentsProvider requires (its selection form throws "Pre-Android-O query format not
 * supported"); Robolectric's resolver calls the selection form. This shadow makes the same Bundle
 * call as the platform when a provider is registered for the uri.
 */
package com.zenrolia.studio.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

@Implements(ContentResolver.class)
public class ShadowBundleQueryResolver extends ShadowContentResolver {
    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        ContentProvider provider = getProvider(uri);
        if (provider == null) return super.query(uri, projection, selection, args, sortOrder);
        return provider.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, args, sortOrder), null);
    }
}
