/*
 * Accepts Uris whose scheme is file, content or android.resource and builds a load for each by
 * asking a UriFetcherOpener for a fetcher. Each of the three nested factories is both the
 * ModelLoaderFactory and the opener. Its build passes the factory itself into a new UriLoader, so
 * every fetcher is created with that factory's ContentResolver. The factories differ only in the
 * Glide fetcher they return, yielding an InputStream, a ParcelFileDescriptor or an
 * AssetFileDescriptor.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.key.ObjectKey;
import app.load.Options;

/**
 * A {@link ModelLoader} that handles {@link Uri} resources with one of the
 * following schemes:
 *
 * <ul>
 * <li>content</li>
 * <li>file</li>
 * <li>android.resource</li>
 * </ul>
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * Immutable set checked by handles; a Uri with any other scheme, such as http, is refused. A
     * Uri without a scheme gives null, which the set does not contain, so it is refused too.
     */
    private static final Set<String> schemes = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("file", ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE)));

    private final UriFetcherOpener<Data> factory;

    public UriLoader(UriFetcherOpener<Data> factory) {
        this.factory = factory;
    }

    @Override
    public LoadData<Data> buildLoadData(
            Uri uri, int width, int height, Options options) {
        // Width, height and options are ignored; the key wraps only the Uri.
        return new LoadData<>(new ObjectKey(uri),
                factory.buildFetcher(uri));
    }

    @Override
    public boolean handles(Uri uri) {
        return schemes.contains(uri.getScheme());
    }

    /**
     * Creates the fetcher that opens the data for a {@link Uri}.
     */
    public interface UriFetcherOpener<Data> {
        /**
         * Called once per buildLoadData to make the fetcher for that Uri.
         */
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    /**
     * Factory for loading {@link InputStream}s from {@link android.net.Uri}s.
     */
    public static class UriStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            UriFetcherOpener<InputStream> {
        /**
         * Resolver handed to every fetcher this factory builds.
         */
        private final ContentResolver resolver;

        public UriStreamFactory(ContentResolver contentResolver) {
            resolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The factory passes itself as the opener, so the loader's fetchers share this
            // factory's resolver.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {

        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            // Glide's stream fetcher opens the Uri as an InputStream through the resolver when the
            // load runs.
            return new StreamLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from {@link android.net.Uri}s.
     */
    public static class UriParcelFileDescriptorFactory implements ModelLoaderFactory<Uri,
            ParcelFileDescriptor>, UriFetcherOpener<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public UriParcelFileDescriptorFactory(ContentResolver contentResolver) {
            resolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            // Yields a ParcelFileDescriptor for the Uri through the stored resolver.
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * Factory for loading {@link AssetFileDescriptor}s from {@link Uri}s.
     */
    public static final class UriAssetFileDescriptorFactory implements
            ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherOpener<AssetFileDescriptor> {

        private final ContentResolver contentResolver;

        public UriAssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // Yields an AssetFileDescriptor for the Uri through the stored resolver.
            return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }
}
